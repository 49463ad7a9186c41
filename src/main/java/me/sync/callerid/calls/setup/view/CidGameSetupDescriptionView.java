/*
 * Gives CallerIdViewHolder the header's child views by id lookups. The view inflates nothing
 * itself, so the ids must come from the layout that declares it.
 */
package me.sync.callerid.calls.setup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.sync.callerid.CallerIdViewHolder;
import me.sync.sdkcallerid.R;

/**
 * The game setup page's header: the app logo, title, subtitle and the terms and privacy text.
 */
public class CidGameSetupDescriptionView extends LinearLayout implements CallerIdViewHolder {

    /**
     * The two-argument constructor is the one that layout inflation calls.
     */
    public CidGameSetupDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TextView getTitleTextView() {
        // Looked up on each call rather than cached, and null when the layout lacks the id.
        return findViewById(R.id.cid_game_setup_title);
    }

    @Override
    public TextView getDescriptionTextView() {
        return findViewById(R.id.cid_game_setup_description);
    }

    @Override
    public TextView getPrivacyPolicyTextView() {
        return findViewById(R.id.cid_game_setup_privacy_policy);
    }

    @Override
    public ImageView getLogoImageView() {
        return findViewById(R.id.cid_game_setup_logo);
    }
}
