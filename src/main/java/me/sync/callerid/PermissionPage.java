/*
 * Wraps one inflated page and answers each PermissionItemView getter by looking up a fixed id
 * inside that view. Nothing is cached: every call searches the hierarchy again. A layout missing
 * an id gives null from that getter. An id bound to a view of another type fails with
 * ClassCastException when its getter returns. The permission type is stored as given and only
 * handed back.
 */
package me.sync.callerid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.sync.sdkcallerid.R;

/**
 * One permission page of a setup layout: its skip button stands as the title view and its turn-on
 * button as the subtitle view, the names CallerIdSetupStyler.applyItemStyle reads them by.
 */
public final class PermissionPage implements PermissionItemView {
    private final View view;
    private final PermissionType permissionType;

    /**
     * Neither argument is checked for null. Later getters dereference the view, so a null view
     * fails on first use.
     */
    public PermissionPage(View view, PermissionType permissionType) {
        this.view = view;
        this.permissionType = permissionType;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public TextView getTitleView() {
        return view.findViewById(R.id.cid_skip_btn);
    }

    @Override
    public TextView getSubtitleView() {
        return view.findViewById(R.id.cid_turn_on_btn);
    }

    @Override
    public ImageView getMainImage() {
        return view.findViewById(R.id.cid_permission_image);
    }

    @Override
    public ImageView getBackButton() {
        return view.findViewById(R.id.cid_page_back_btn);
    }

    @Override
    public PermissionType getPermissionType() {
        return permissionType;
    }

    @Override
    public TextView getTitleTextView() {
        return view.findViewById(R.id.cid_permission_title);
    }

    @Override
    public TextView getDescriptionTextView() {
        return view.findViewById(R.id.cid_permission_description);
    }

    @Override
    public TextView getPrivacyPolicyTextView() {
        // Always null, so callers that style this page must handle a missing privacy policy view.
        return null;
    }

    @Override
    public ImageView getLogoImageView() {
        return view.findViewById(R.id.cid_ic_logo);
    }
}
