/*
 * Exposes the views of one permission row (root view, title, subtitle, main image and back button)
 * and its PermissionType.
 */
package me.sync.callerid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface PermissionItemView extends CallerIdViewHolder {
   View getView();

   TextView getTitleView();

   TextView getSubtitleView();

   ImageView getMainImage();

   ImageView getBackButton();

   PermissionType getPermissionType();
}
