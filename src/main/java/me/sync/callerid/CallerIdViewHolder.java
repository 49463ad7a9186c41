/*
 * Exposes four views: title, description and privacy-policy text views, plus a logo image view.
 */
package me.sync.callerid;

import android.widget.ImageView;
import android.widget.TextView;

public interface CallerIdViewHolder {

    TextView getTitleTextView();

    TextView getDescriptionTextView();

    TextView getPrivacyPolicyTextView();

    ImageView getLogoImageView();
}
