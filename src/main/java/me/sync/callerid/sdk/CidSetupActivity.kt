/*
 * Runs the caller-ID setup screen. onCreate builds a setup component from SdkHolder, injects it,
 * then picks visible or invisible mode from the application type and the mute flag. Visible mode
 * styles the window and hosts CallerIdSetupFragment. Invisible mode hosts InvisibleSetupFragment
 * and can add an OverlayFragment for permission screens. The setup config comes from the intent
 * extra, a provider or the game config, and is passed into fragment arguments. As PermissionsView
 * it passes show and remove calls to the current fragment once that fragment resumes, keeping only
 * the latest pending call in showJob; for Game apps, creating the fragment can wait on a consent
 * request.
 */
package me.sync.callerid.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.transition.Explode
import android.transition.Slide
import android.view.View
import android.view.Window
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import javax.inject.Inject
import kotlinx.coroutines.Job
import me.sync.admob.analytics.AmplitudeTracker
import me.sync.admob.sdk.Ads
import me.sync.callerid.ActivityHolder
import me.sync.callerid.BaseActivity
import me.sync.callerid.CallEvent
import me.sync.callerid.CallSessionController
import me.sync.callerid.CallerIdScreen
import me.sync.callerid.CallerIdSetupFragment
import me.sync.callerid.CallerIdSetupStyler
import me.sync.callerid.CidComponent
import me.sync.callerid.ConsentDelegate
import me.sync.callerid.ConsentRequestCallback
import me.sync.callerid.ConsentResultCallback
import me.sync.callerid.InvisibleSetupFragment
import me.sync.callerid.OverlayFragment
import me.sync.callerid.PermissionsView
import me.sync.callerid.SdkHolder
import me.sync.callerid.SetupConfig
import me.sync.callerid.WindowColorUtils
import me.sync.callerid.calls.common.addFragment
import me.sync.callerid.calls.common.changeVisibility
import me.sync.callerid.calls.common.getFragment
import me.sync.callerid.calls.common.isDarkMode
import me.sync.callerid.calls.common.replaceFragment
import me.sync.callerid.calls.common.setFragment
import me.sync.callerid.calls.debug.Debug
import me.sync.callerid.calls.flow.whenResumed
import me.sync.callerid.calls.theme.SdkTheme
import me.sync.callerid.calls.theme.scheme.CidColor
import me.sync.callerid.getLogInfo
import me.sync.callerid.unsafeLazy
import me.sync.sdkcallerid.R

class CidSetupActivity : BaseActivity(), PermissionsView {
    companion object {

        const val TAG = "CidSetupActivity"

        private const val FRAGMENT_TAG = "CallerIdSetupFragment"

        /**
         * startForResult passes this request code, so the caller can match the RESULT_CANCELED
         * that onBackPressed sets.
         */
        internal const val REQUEST_CODE = 25793

        internal const val KEY_SETUP_CONFIG = "key-setup-config"

        fun getIntent(context: Context): Intent {
            return Intent(context, CidSetupActivity::class.java)
        }

        fun resumeActivity(activity: Activity) {
            activity.startActivity(getIntent(activity))
        }

        fun startForResult(activity: Activity) {
            activity.startActivityForResult(getIntent(activity), REQUEST_CODE)
        }

        /**
         * A null config leaves the intent without the extra, so getSetupConfig falls back to the
         * provider or the game config.
         */
        fun getIntent(context: Context, config: CidSetupConfig?) = getIntent(context).apply {
            config?.let { putExtra(KEY_SETUP_CONFIG, config) }
        }
    }

    /**
     * This is the setup component created for this activity instance in onCreate; it is assigned
     * right after it injects the fields below.
     */
    internal lateinit var component: CidComponent

    @Inject internal lateinit var setupViewController: CallerIdScreen
    @Inject internal lateinit var setupLayout: CallerIdSetupStyler
    @Inject internal lateinit var setupConfigProvider: SetupConfig
    @Inject internal lateinit var privacySettingsRepository: CallSessionController
    @Inject internal lateinit var applicationType: CidApplicationType
    @Inject internal lateinit var amplitudeTracker: AmplitudeTracker
    @Inject internal lateinit var consentDelegate: ConsentDelegate

    /**
     * Holds the coroutine that waits for a fragment to resume before showing a screen; each show
     * call cancels the previous one, so only the latest request runs.
     */
    private var showJob: Job? = null

    /**
     * Computed once on first read, which must come after injection in onCreate, or the lateinit
     * fields are not yet set. Game apps are never invisible; other types are invisible only while
     * muted (e.g. CallerId with isMuted true gives invisible).
     */
    private val isInvisibleMode : Boolean by unsafeLazy {
        applicationType != CidApplicationType.Game && privacySettingsRepository.isMuted
    }

    /**
     * Both branches wrap the config in CallEvent.SetupConfigArg under KEY_SETUP_CONFIG; with no
     * config the fragment gets no arguments at all.
     */
    private fun getContainerFragment(): Fragment {
        return when {
            isInvisibleMode -> {
                val setupConfig = getSetupConfig()
                InvisibleSetupFragment().apply {
                    if (setupConfig != null) {
                        arguments = Bundle().apply {
                            putParcelable(KEY_SETUP_CONFIG, CallEvent.SetupConfigArg(setupConfig))
                        }
                    }
                }
            }
            else -> {
                val setupConfig = getSetupConfig()
                CallerIdSetupFragment().apply {
                    if (setupConfig != null) {
                        arguments = Bundle().apply {
                            putParcelable(KEY_SETUP_CONFIG, CallEvent.SetupConfigArg(setupConfig))
                        }
                    }
                }
            }
        }
    }

    /**
     * Priority is the intent extra first, then configProvider called with the current dark-mode
     * state, then the game config converted to a regular one. Each call repeats this lookup, so
     * the provider can be asked again on every call.
     */
    private fun getSetupConfig(): CidSetupConfig? {
        val setupConfig = setupConfigProvider
        return intent?.let { IntentCompat.getParcelableExtra(it, KEY_SETUP_CONFIG, CidSetupConfig::class.java) }
            ?: run {
                val configProvider = setupConfig.configProvider
                if (configProvider != null) {
                    configProvider.provideSetupConfig(setupConfig.context.isDarkMode())
                } else {
                    setupConfig.gameSetupConfigSource.gameSetupConfig.toRegularSetupConfig(setupConfig.context)
                }
            }
    }

    /**
     * On a fresh start the fragment is set directly. After recreation the system has already
     * restored the fragment into cid_container, so a new one is built only if the container is
     * empty; the restored fragment is read as a CallEvent.
     */
    private fun initFragment(savedInstanceState: Bundle?) {
        Debug.Log.v(TAG, "initFragment::$isInvisibleMode")

        if (savedInstanceState == null) {
            setFragment(getContainerFragment(), null, fragmentTag = FRAGMENT_TAG)
        } else {
            val fragment = findViewById<FragmentContainerView>(R.id.cid_container)!!.getFragment<Fragment>()
                    as CallEvent?

            Debug.Log.v(TAG, "initFragment:$fragment")

            if (fragment == null) {
                replaceFragment(getContainerFragment(), fragmentTag = FRAGMENT_TAG)
            }
        }
    }

    /**
     * Throws IllegalStateException when the activity is in visible mode; it guards the screens
     * that only the overlay path supports.
     */
    private fun requireInvisibleMode() {
        check(isInvisibleMode) { "Not an invisible mode" }
    }

    /**
     * Throws IllegalStateException when the activity is in invisible mode.
     */
    private fun requireVisibleMode() {
        check(!isInvisibleMode) { "An invisible mode" }
    }

    /**
     * Reuses the current fragment when it is already an OverlayFragment or CallerIdSetupFragment.
     * Otherwise, for example over InvisibleSetupFragment, it adds a new OverlayFragment with the
     * same config; addFragment adds rather than replaces, so the fragment underneath stays.
     */
    private fun setOverlayFragmentIfNeed(): CallEvent {
        Debug.Log.v(TAG,"setOverlayFragmentIfNeed setupConfig ${getSetupConfig()}")
        val fragment = getFragment()
        return if (fragment is OverlayFragment || fragment is CallerIdSetupFragment) {
            fragment as CallEvent
        } else {
            val setupConfig = getSetupConfig()
            OverlayFragment().apply {
                if (setupConfig != null) {
                    arguments = Bundle().apply {
                        putParcelable(KEY_SETUP_CONFIG, CallEvent.SetupConfigArg(setupConfig))
                    }
                }
            }.also {
                addFragment(it)
            }
        }
    }

    /**
     * Every result is forwarded to the setup controller whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Debug.Log.d("GoogleAuth", "CidSetupActivity onActivityResult requestCode $requestCode :: ${data?.getLogInfo()}")
        super.onActivityResult(requestCode, resultCode, data)
        setupViewController.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back counts as cancelling setup: it is tracked, and RESULT_CANCELED is set before finish so
     * callers that used startForResult receive it.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        Debug.Log.d("Setup", "setResult onBackPressed")
        amplitudeTracker.trackSetupCanceled()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Injection and the component assignment happen before super.onCreate, which restores saved
     * fragments, so they find this activity already set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val sdkComponent = SdkHolder.sdkComponent
        val setupComponent = sdkComponent.createSetupComponent(ActivityHolder(this))
        setupComponent.inject(this)
        component = setupComponent
        Debug.Log.v(TAG, "onCreate: ${hashCode()}")
        super.onCreate(savedInstanceState)

        when {
            isInvisibleMode ->
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                when(setupLayout.applicationType) {
                    CidApplicationType.CallerId -> {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    else -> { }
                }
            }
            else -> {
                when(setupLayout.applicationType) {
                    CidApplicationType.CallerId -> {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    else -> { }
                }

                // requestFeature must come before setContentView, which happens later in this
                // method.
                window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
                window.enterTransition = Slide()
                window.exitTransition = Explode()

                // Colour order: the config's background colour; otherwise, for non-CallerId apps
                // only, the styler's colour; otherwise the theme's cid_theme_main_bg. For example,
                // CallerId with no config colour uses the theme colour. Throws if SdkTheme was
                // never initialised.
                val bgColor = (getSetupConfig()?.backgroundColor
                    ?: if (setupLayout.applicationType !== CidApplicationType.CallerId) {
                        // если не CallerId
                        setupLayout.resolveBackgroundColor()?.let {
                            CidColor(it)
                        }
                    } else null) ?: (SdkTheme.instance
                        ?: throw IllegalStateException("Requires SdkTheme.init")).resolveColor(this, "cid_theme_main_bg")

                val sdkTheme = SdkTheme.instance
                    ?: throw IllegalStateException("Requires SdkTheme.init")
                val color = bgColor.color
                WindowColorUtils.applyStatusBarColor(this, sdkTheme.statusBarColorId, color)
                // Passes whether the colour is light, so the navigation bar styling can match the
                // chosen background.
                WindowColorUtils.applyNavigationBarColor(this, color, WindowColorUtils.isLightColor(color))
                WindowColorUtils.applyBackgroundColor(this, color)
            }
        }

        when (setupLayout.applicationType) {
            CidApplicationType.CallerId -> { }
            else -> { }
        }

        // Both branches set the content view first, so cid_container exists before any fragment is
        // placed. For Game apps, creating the fragment is deferred to onResult, which runs after
        // the consent result or at once when no consent is needed.
        if (applicationType == CidApplicationType.Game) {
            setContentView(R.layout.cid_fragment_activity)

            val delegate = consentDelegate
            val onResult: () -> Unit = {
                initFragment(savedInstanceState)
            }
            // Consent is only requested in GDPR countries when ads are shown
            if (Ads.isGdprCountry(delegate.context) && delegate.adsConfig.shouldDisplayAds()) {
                // The requester is attached before the request; onDestroy later detaches and
                // releases it.
                delegate.permissionRequester.attach(delegate.activity as PermissionsView)
                Debug.Log.v(TAG, "${delegate.hashCode()} :: requestConsent: request")
                // Any pending consent timeout is cancelled before a new request starts.
                delegate.consentTimeout.cancel()
                delegate.permissionRequester.requestConsent(
                    ConsentRequestCallback(delegate),
                    ConsentResultCallback(delegate, onResult),
                )
            } else {
                Debug.Log.v(TAG, "requestConsent: no need")
                onResult()
            }
        } else {
            setContentView(R.layout.cid_fragment_activity)

            initFragment(savedInstanceState)
        }
    }

    /**
     * Cleanup runs for every application type, including when no consent was requested: the
     * timeout is cancelled and the requester is detached, then released.
     */
    override fun onDestroy() {
        super.onDestroy()
        Debug.Log.d(TAG, "onDestroy")
        val delegate = consentDelegate
        Debug.Log.d(TAG, "onDestroy")
        delegate.consentTimeout.cancel()
        delegate.permissionRequester.detach()
        delegate.permissionRequester.release()
    }

    /**
     * Cancels any pending show and resets the bars and background to the theme's main colour,
     * ignoring any config colour. It hides the fragment's view instead of removing the fragment,
     * so showPermissionsScreen can make it visible again.
     */
    override fun removePermissionsScreen() {
        Debug.Log.d(TAG, "removePermissionsScreen")
        showJob?.cancel()
        showJob = null

        val bgColor = (SdkTheme.instance
            ?: throw IllegalStateException("Requires SdkTheme.init"))
            .resolveColor(this,"cid_theme_main_bg")

        val sdkTheme = SdkTheme.instance
            ?: throw IllegalStateException("Requires SdkTheme.init")
        val color = bgColor.color
        WindowColorUtils.applyStatusBarColor(this, sdkTheme.statusBarColorId, color)
        WindowColorUtils.applyNavigationBarColor(this, color, WindowColorUtils.isLightColor(color))
        WindowColorUtils.applyBackgroundColor(this, color)

        getFragment()?.view?.changeVisibility(View.GONE)
    }

    /**
     * Available only in invisible mode, otherwise it throws. The screen is shown through
     * whenResumed in the fragment's scope, so it runs once that fragment is resumed.
     */
    override fun showAutoStartPermissionScreen() {
        Debug.Log.d(TAG, "showAutoStartPermissionScreen")
        requireInvisibleMode()
        val fragment = setOverlayFragmentIfNeed()
        showJob?.cancel()
        showJob = fragment.whenResumed(fragment.fragmentScope, action = fragment::showAutoStartPermissionScreen)
    }

    /**
     * Follows the same invisible-mode-only overlay path as the auto-start screen.
     */
    override fun showDrawOnTopPermissionScreen() {
        Debug.Log.d(TAG, "showOverlayPermissionScreen")
        requireInvisibleMode()
        val fragment = setOverlayFragmentIfNeed()
        showJob?.cancel()
        showJob = fragment.whenResumed(fragment.fragmentScope, action = fragment::showDrawOnTopPermissionScreen)
    }

    /**
     * Does not check the mode. It reapplies the same colour order as the visible path in onCreate,
     * then makes the fragment's view visible again after removePermissionsScreen hid it.
     */
    override fun showPermissionsScreen() {
        Debug.Log.d(TAG, "showPermissionsScreen")
        showJob?.cancel()
        showJob = null

        val bgColor = (getSetupConfig()?.backgroundColor
            ?: if (setupLayout.applicationType !== CidApplicationType.CallerId) {
                setupLayout.resolveBackgroundColor()?.let { CidColor(it) }
            } else null)
            ?: (SdkTheme.instance
                ?: throw IllegalStateException("Requires SdkTheme.init"))
            .resolveColor(this,"cid_theme_main_bg")

        val sdkTheme = SdkTheme.instance
            ?: throw IllegalStateException("Requires SdkTheme.init")
        val color = bgColor.color
        WindowColorUtils.applyStatusBarColor(this, sdkTheme.statusBarColorId, color)
        WindowColorUtils.applyNavigationBarColor(this, color, WindowColorUtils.isLightColor(color))
        WindowColorUtils.applyBackgroundColor(this, color)

        getFragment()?.view?.changeVisibility(View.VISIBLE)
    }

    /**
     * Does nothing in invisible mode or when the current fragment is not a CallerIdSetupFragment;
     * in those cases any earlier showJob is left running.
     */
    override fun showPrivacyPolicyScreen() {
        Debug.Log.d(TAG, "showPrivacyPolicyScreen")

        if (isInvisibleMode) {
            Debug.Log.d(TAG, "showPrivacyPolicyScreen: skip")
            return
        }

        val fragment = getFragment() as? CallerIdSetupFragment ?: return
        showJob?.cancel()
        showJob = fragment.whenResumed(fragment.fragmentScope, action = fragment::showPrivacyPolicyScreen)
    }

    /**
     * Follows the same invisible-mode-only overlay path, replacing any pending show with this one.
     */
    override fun showSpecialPermissionsScreen() {
        Debug.Log.d(TAG, "showSpecialPermissionsScreen")
        requireInvisibleMode()
        val fragment = setOverlayFragmentIfNeed()
        showJob?.cancel()
        showJob = fragment.whenResumed(fragment.fragmentScope, action = fragment::showSpecialPermissionsScreen)
    }

}
