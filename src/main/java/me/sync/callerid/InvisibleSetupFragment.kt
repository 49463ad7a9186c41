/*
 * Runs the shared setup flow with an empty FrameLayout as its view and forwards each screen
 * request to the hosting activity. That activity must be a CidSetupActivity and implement
 * IMainPermissionView.
 */
package me.sync.callerid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import me.sync.callerid.sdk.CidSetupActivity

/**
 * The setup of a muted caller-ID app: it shows nothing itself, starts the setup at once and lets
 * the activity lay an OverlayFragment over it for each permission screen.
 */
class InvisibleSetupFragment : CallEvent() {

    override fun injectDependencies() {
        // The cast throws when the host is not a CidSetupActivity.
        val activityComponent = (requireActivity() as CidSetupActivity).component
        FragmentMembersInjector(
            activityComponent.rootComponentImpl,
            activityComponent,
            SetupFragmentModule(this)
        ).injectFragment(this)
    }

    /**
     * Uses the view's lifecycle, so observers stop when the empty view is destroyed, not only when
     * the fragment is.
     */
    override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    override fun getLogTag(): String = "InvisibleSetupFragment"

    /**
     * Zero names no layout resource, and onCreateView builds its own view instead of inflating
     * one.
     */
    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (needsRebuild) prepareLayout()
        return FrameLayout(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindPermissionViews(view)
        // Starts the setup at once, as if the user had accepted, after the permission views are
        // bound to the new view.
        onAcceptClicked()
    }

    /**
     * Read on each call, so it reaches the current host activity, and it throws while the fragment
     * is detached.
     */
    private val mainView: IMainPermissionView
        get() = requireActivity() as IMainPermissionView

    override fun showPermissionsScreen() = mainView.showPermissionsScreen()

    override fun removePermissionsScreen() = mainView.removePermissionsScreen()

    override fun showPrivacyPolicyScreen() = mainView.showPrivacyPolicyScreen()

    override fun showDrawOnTopPermissionScreen() = mainView.showDrawOnTopPermissionScreen()

    override fun showSpecialPermissionsScreen() = mainView.showSpecialPermissionsScreen()

    override fun showAutoStartPermissionScreen() = mainView.showAutoStartPermissionScreen()
}
