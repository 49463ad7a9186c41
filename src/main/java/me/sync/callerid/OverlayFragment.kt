/*
 * A setup fragment that takes its dependencies from the hosting CidSetupActivity's component and
 * inflates the layout the styler names. onCreateView first rebuilds the layout when needsRebuild
 * is set. onViewCreated applies the styler's background to the flipper, then binds the permission
 * views.
 */
package me.sync.callerid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.lifecycle.LifecycleOwner
import me.sync.callerid.sdk.CidSetupActivity
import me.sync.sdkcallerid.R

/**
 * The draw-on-top, special and autostart screens the setup activity lays over the invisible setup.
 */
class OverlayFragment : CallEvent() {

    override fun injectDependencies() {
        // The cast means the fragment must be hosted by CidSetupActivity; any other activity
        // throws ClassCastException here.
        val activityComponent = (requireActivity() as CidSetupActivity).component
        DialogFragmentMembersInjector(
            activityComponent.rootComponentImpl,
            activityComponent,
            OverlayFragmentModule(this)
        ).injectFragment(this)
    }

    /**
     * Uses the view's lifecycle, so observers stop when the view is destroyed, even if the
     * fragment itself is kept.
     */
    override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    override fun getLogTag(): String = "OverlayFragment"

    override fun getLayoutId(): Int = styler.overlayLayoutRes

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (needsRebuild) prepareLayout()
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain cid_setup_flipper as a ViewFlipper. The background goes on
        // before the permission views are bound.
        styler.applyBackground(view.findViewById<ViewFlipper>(R.id.cid_setup_flipper))
        bindPermissionViews(view)
    }
}
