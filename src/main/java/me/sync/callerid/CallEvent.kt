/*
 * Shows one ViewFlipper page at a time and registers itself as callEventSink's view; the sink runs
 * the permission steps and calls back through the PermissionsView methods to switch pages. Taps on
 * a page hand the fragment to the sink or cancel setup. Resume, pause and view teardown reach the
 * sink only while this fragment is its bound view. When setupCompleted turns true, the activity
 * finishes with RESULT_OK.
 */
package me.sync.callerid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.core.os.BundleCompat
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import me.sync.callerid.calls.flow.ReusableCallerIdScope
import me.sync.callerid.sdk.CidSetupActivity
import me.sync.callerid.sdk.CidSetupConfig
import me.sync.callerid.sdk.trackSetupCanceled
import me.sync.callerid.sdk.unity.CidUnityBridge
import me.sync.sdkcallerid.R

/**
 * The setup fragments' base: a flipper of pages (the privacy policy page with accept and decline,
 * then the draw-on-top, special and autostart permission pages) bound to the setup controller,
 * which the turn-on buttons hand this fragment to and which drives the permission steps.
 */
abstract class CallEvent : BaseSetupFragment(), PermissionsView {

    /**
     * The setup config in the fragment's arguments.
     */
    class SetupConfigArg(val config: CidSetupConfig) : Parcelable {
        /**
         * Only the wrapped config is written. createFromParcel reads it back with the config
         * class's loader and throws NullPointerException if it is absent.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(config, flags)

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SetupConfigArg> {
                @Suppress("DEPRECATION")
                override fun createFromParcel(source: Parcel) =
                    SetupConfigArg(source.readParcelable(CidSetupConfig::class.java.classLoader)!!)

                override fun newArray(size: Int) = arrayOfNulls<SetupConfigArg>(size)
            }
        }
    }

    /**
     * bindPermissionViews launches its coroutine here; prepareLayout and onDestroy cancel that
     * coroutine by clearing the scope.
     */
    val fragmentScope = ReusableCallerIdScope.create()

    /**
     * The page shown, which tells the controller what a turn-on tap asks for.
     */
    var currentScreen = PermissionType.Setup
        private set

    /**
     * Set once the view is gone, so a new view drops what watched the old one.
     */
    protected var needsRebuild = false

    /**
     * The host activity is cast on every access, which throws ClassCastException when it is not a
     * CidSetupActivity.
     */
    val styler: CallerIdSetupStyler
        get() = (requireActivity() as CidSetupActivity).setupLayout

    val setupConfig: CidSetupConfig?
        get() = arguments?.let {
            // Null when there are no arguments or no SetupConfigArg under KEY_SETUP_CONFIG.
            BundleCompat.getParcelable(it, CidSetupActivity.KEY_SETUP_CONFIG, SetupConfigArg::class.java)
        }?.config

    /**
     * These getters look the view up on each access and throw when there is no view or no such id;
     * bindPermissionViews uses findViewById instead, so absent pages are skipped.
     */
    val privacyPolicyView: View get() = requireView().requireViewById<View>(R.id.cid_privacy_policy_view)
    val drawOnTopView: View get() = requireView().requireViewById<View>(R.id.cid_draw_on_top_view)
    val specialPermissionsView: View get() = requireView().requireViewById<View>(R.id.cid_special_permissions_view)
    val autostartPermissionView: View get() = requireView().requireViewById<View>(R.id.cid_autostart_permission_view)
    val acceptButton: TextView get() = requireView().requireViewById<TextView>(R.id.cid_accept_btn)
    val declineButton: TextView get() = requireView().requireViewById<TextView>(R.id.cid_decline_btn)

    abstract fun injectDependencies()

    abstract fun getLifecycleOwner(): LifecycleOwner

    abstract fun getLogTag(): String

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so injected members are set before the base
        // class's creation code runs.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    protected fun prepareLayout() {
        // Cancels work the previous view started and clears the rebuild flag before a layout is
        // bound again.
        fragmentScope.clear()
        needsRebuild = false
    }

    protected fun applyEnhancedImage(rootView: View, setupConfig: CidSetupConfig?, savedInstanceState: Bundle?) {
        CallerIdSetupStyler.applyEnhancedImage(styler, rootView)
    }

    /**
     * Styles and wires the permission pages this view holds, binds this fragment to the controller
     * and follows the registration and the setup's completion.
     */
    protected fun bindPermissionViews(view: View) {
        // The getter is read once here because each read casts the activity again.
        val styler = styler
        // Pages missing from the given view are skipped, so a layout may hold any subset of them;
        // only the draw-on-top page gets the game header.
        listOf(
            R.id.cid_draw_on_top_view to PermissionType.DrawOnTop,
            R.id.cid_special_permissions_view to PermissionType.Special,
            R.id.cid_autostart_permission_view to PermissionType.AutoStart,
        ).forEach { (id, type) ->
            val pageView = view.findViewById<View>(id) ?: return@forEach
            val page = PermissionPage(pageView, type)
            if (type == PermissionType.DrawOnTop) styler.bindGameHeader(pageView)
            styler.applyItemStyle(page)
            // On each page the subtitle starts the current step, while the title and the back
            // button cancel setup and close the activity.
            page.subtitleView.setDebounceClickListener { onAcceptClicked() }
            page.titleView.setDebounceClickListener { setCanceled() }
            page.backButton.setDebounceClickListener { setCanceled() }
        }

        // Once bound, the sink can call the show methods below, and the lifecycle overrides
        // compare against this binding.
        callEventSink.view = this

        // The accept button is looked up with findViewById, so a layout without it ignores
        // progress; otherwise it stays disabled while a step is running.
        setupViewModel.getProgressLiveData().observe(getLifecycleOwner()) { inProgress ->
            view.findViewById<View>(R.id.cid_accept_btn)?.isEnabled = !inProgress
        }
        // Shows the error's toString when it has no message.
        setupViewModel.getErrorLiveData().observe(getLifecycleOwner()) { error ->
            Toast.makeText(requireContext(), error.message ?: error.toString(), Toast.LENGTH_LONG).show()
        }
        fragmentScope.launch {
            // first { it } suspends until setupCompleted emits true. The identity check then lets
            // the activity finish only if this fragment is still bound, so a replaced fragment
            // does not close it.
            callEventSink.setupCompleted.first { it }
            if (callEventSink.getBoundView() === this@CallEvent) onSetupCompleted()
        }
    }

    /**
     * Hands this fragment to the controller, which acts on the page shown: registration on the
     * privacy policy page, else the page's permission.
     */
    fun onAcceptClicked() {
        callEventSink.onCallEvent(this)
    }

    private fun onSetupCompleted() {
        // The result goes both to the activity and through CidUnityBridge before the activity
        // finishes.
        requireActivity().setResult(Activity.RESULT_OK)
        CidUnityBridge.onSetupResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    fun setCanceled() {
        requireActivity().setResult(Activity.RESULT_CANCELED)
        CidUnityBridge.onSetupResult(Activity.RESULT_CANCELED)
        // Unlike completion, cancelling also records a tracking event.
        amplitudeTracker.trackSetupCanceled()
        requireActivity().finish()
    }

    /**
     * The app's settings page could not be opened, so the permissions cannot be granted there.
     */
    fun onSettingsFailed() {
        // The toast is shown first, and then setup is cancelled just as a back tap would cancel
        // it.
        Toast.makeText(requireContext(), R.string.cid_allow_all_in_settings, Toast.LENGTH_LONG).show()
        setCanceled()
    }

    override fun showPermissionsScreen() {
        view?.visibility = View.VISIBLE
    }

    override fun removePermissionsScreen() {
        view?.visibility = View.GONE
    }

    override fun showPrivacyPolicyScreen() = showScreen(PermissionType.Setup, R.id.cid_privacy_policy_view)

    override fun showDrawOnTopPermissionScreen() = showScreen(PermissionType.DrawOnTop, R.id.cid_draw_on_top_view)

    override fun showSpecialPermissionsScreen() = showScreen(PermissionType.Special, R.id.cid_special_permissions_view)

    override fun showAutoStartPermissionScreen() = showScreen(PermissionType.AutoStart, R.id.cid_autostart_permission_view)

    private fun showScreen(type: PermissionType, pageId: Int) {
        // Returns without any change when there is no view or flipper, or when the page is absent,
        // so currentScreen is never set to a page that is not shown.
        val flipper = view?.findViewById<ViewFlipper>(R.id.cid_setup_flipper) ?: return
        val page = flipper.findViewById<View>(pageId) ?: return
        currentScreen = type
        // displayedChild takes an index, so the page's position in the flipper is looked up.
        flipper.displayedChild = flipper.indexOfChild(page)
        showPermissionsScreen()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded, even when this fragment is not the sink's bound
        // view.
        callEventSink.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Only the bound fragment forwards resume and pause, so another instance still alive does
        // not drive the sink.
        if (callEventSink.getBoundView() === this) callEventSink.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (callEventSink.getBoundView() === this) callEventSink.onPause()
    }

    override fun onDestroyView() {
        // The fragment detaches only if it is still bound, then sets needsRebuild so the next view
        // is bound from scratch.
        if (callEventSink.getBoundView() === this) callEventSink.detachView()
        needsRebuild = true
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clears coroutines that are still running when the fragment itself is destroyed, not only
        // its view.
        fragmentScope.clear()
        super.onDestroy()
    }
}
