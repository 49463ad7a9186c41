/*
 * Runs the caller ID setup screen end to end under Robolectric. A HostActivity starts
 * CidSetupActivity through CidSetupLauncher, and each test builds the setup activity from the
 * intent the host recorded. The test then clicks buttons or answers permission and settings
 * requests, hands the activity's result back to the host, and checks that result, the message sent
 * to UnityPlayer and the tracked events. Tests share SDK state through SdkHolder, so each calls
 * init first. The backend test points ApiConfig.baseUrl at a local server, and tearDown closes the
 * server and restores the URL.
 */
package me.sync.callerid.sdk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.activity.ComponentActivity
import com.permissionx.guolindev.dialog.DefaultDialog
import com.unity3d.player.UnityPlayer
import me.sync.callerid.ApiConfig
import me.sync.callerid.CallEvent
import me.sync.callerid.CallerIdSetupFragment
import me.sync.callerid.CidSetupLauncher
import me.sync.callerid.OverlayFragment
import me.sync.callerid.PermissionType
import me.sync.callerid.PreallocatedException
import me.sync.callerid.SdkHolder
import me.sync.callerid.backend.CallerIdBackendServer
import me.sync.sdkcallerid.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class CidSetupActivityTest {

    /**
     * Plays the game: it builds the launcher while it is created and keeps the results it gets.
     */
    class HostActivity : ComponentActivity() {
        /**
         * Collects every result the launcher's callback receives; deliverResult expects exactly
         * one per host.
         */
        val results = mutableListOf<CallerIdSdk.CidSetupResult>()
        lateinit var launcher: CidSetupLauncher

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Built in onCreate, so the launcher exists once buildActivity(...).setup() has
            // returned in launch.
            launcher = CidSetupLauncher(this) { results += it }
        }
    }

    /**
     * Bundles one launch: the host, the intent it asked to start, and the setup activity built
     * from that intent.
     */
    private class Run(val host: HostActivity, val request: Intent, val setup: CidSetupActivity) {
        /**
         * A getter rather than a stored value, so each read sees whatever fragment cid_container
         * holds at that moment, after any screen change.
         */
        val fragment get() = setup.supportFragmentManager.findFragmentById(R.id.cid_container) as CallEvent

        fun text(id: Int) = setup.findViewById<TextView>(id).text.toString()

        /**
         * Hands the setup activity's result back to the host, as the system does once it finished.
         */
        fun deliverResult(): CallerIdSdk.CidSetupResult {
            // Passes the setup's result code and result intent to the host against the original
            // request, which reaches the launcher's callback; single() fails if no result or more
            // than one arrived.
            shadowOf(host).receiveResult(request, shadowOf(setup).resultCode, shadowOf(setup).resultIntent)
            return host.results.single()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val links = CidSetupConfig("https://example.com/privacy", "https://example.com/terms")
    /**
     * Set only by the backend test, so tearDown can close the server even when an assertion
     * failed.
     */
    private var server: CallerIdBackendServer? = null
    /**
     * Captured when the test instance is built, so tearDown can restore it after the backend test
     * repoints it.
     */
    private val baseUrl = ApiConfig.baseUrl

    @Before
    fun setUp() {
        // sentMessages is static and outlives a test; clearing it keeps lastUnityResult to this
        // test's messages.
        UnityPlayer.sentMessages.clear()
    }

    @After
    fun tearDown() {
        server?.close()
        ApiConfig.baseUrl = baseUrl
    }

    /**
     * Runs the main looper's queued tasks, so posted UI work, fragment transactions and callbacks
     * finish before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(config: CidSetupConfig = links): Run {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        host.launcher.launch(config)
        // The host's shadow only records the start request, so the setup activity is built from
        // that intent here.
        val request = shadowOf(host).nextStartedActivityForResult.intent
        val setup = Robolectric.buildActivity(CidSetupActivity::class.java, request).setup().get()
        idle()
        return Run(host, request, setup)
    }

    /**
     * Starts the SDK with no registration left from an earlier test (the registration's
     * preferences are cached for the process).
     */
    private fun init(type: CidApplicationType, gameSetupConfig: CidGameSetupConfig? = null) {
        CallerIdSdk.init(app, type, gameSetupConfig)
        // commit writes synchronously, so the clear is done before launch reads the preferences.
        SdkHolder.sdkComponent.sharedPreferencesProvider.get().edit().clear().commit()
    }

    /**
     * Stores a registration with a fixed token for the tests that go past accept without a
     * backend.
     */
    private fun register() = SdkHolder.sdkComponent.createUuidManager().saveRegistration("token-1")

    /**
     * Grants every runtime permission the base step lists, so only the overlay permission can
     * still be missing.
     */
    private fun grantBasePermissions() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CALL_LOG,
    )

    /**
     * A capabilities object without NET_CAPABILITY_INTERNET reads as offline; it replaces the
     * active network's capabilities either way.
     */
    private fun setOnline(online: Boolean) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * toList turns the String[] into a list, so assertEquals compares contents rather than array
     * identity.
     */
    private fun lastUnityResult() = UnityPlayer.sentMessages.last().toList()

    private fun trackedEvents() = SdkHolder.sdkComponent.amplitudeTrackerProvider.get().trackedEvents

    /**
     * The id of the ViewFlipper's displayed child names the setup page on screen.
     */
    private fun shownPage(run: Run): Int {
        val flipper = run.setup.findViewById<ViewFlipper>(R.id.cid_setup_flipper)
        return flipper.getChildAt(flipper.displayedChild).id
    }

    @Test
    fun gameSetupScreenShowsTitlesSubtitleAndLinksFromTheGameConfig() {
        // Builds the button titles from type strings and the subtitle from a coin count.
        val byTypeStrings = CidGameSetupConfig(
            privacyPolicyLink = links.privacyPolicyLink,
            termsOfUseLink = links.termsOfUseLink,
            turnOnButtonTitleType = "YesFreeCoins",
            skipButtonTitleType = "MaybeLater",
            subtitleText = SubtitleText.EarnNumberOfCoins(50),
        )
        // Builds the titles from an enum value and a string resource, and the subtitle from a
        // custom resource.
        val byEnumAndResource = CidGameSetupConfig(
            privacyPolicyLink = links.privacyPolicyLink,
            termsOfUseLink = links.termsOfUseLink,
            turnOnButtonTitle = TurnOnButtonTitle.YesFreeReward,
            skipButtonTitleResId = R.string.cid_skip,
            subtitleText = SubtitleText.Custom(R.string.cid_special_permissions_title),
        )
        // Leaves both titles at their defaults, so the buttons read Turn on and Skip.
        val byDefaultsWithReward = CidGameSetupConfig(
            privacyPolicyLink = links.privacyPolicyLink,
            termsOfUseLink = links.termsOfUseLink,
            subtitleText = SubtitleText.EarnFreeReward,
        )
        // The game's own label, not the SDK's.
        app.applicationInfo.labelRes = R.string.cid_notification_channel_calls
        // The expected text of the label resource set above, which the subtitle embeds.
        val appName = "Calls"
        // Each entry gives the accept title, the decline title and the description;
        // EarnNumberOfCoins(50) becomes "Turn on Caller ID and earn 50 coins in Calls".
        val expected = listOf(
            byTypeStrings to listOf("Yes, free coins", "Maybe later", "Turn on Caller ID and earn 50 coins in $appName"),
            byEnumAndResource to listOf("Yes, free reward", "Skip", "Allow the permissions"),
            byDefaultsWithReward to listOf("Turn on", "Skip", "Turn on Caller ID and earn a free reward in $appName"),
        )
        for ((config, texts) in expected) {
            // init is repeated for each config, because the game config is handed to the SDK
            // there.
            init(CidApplicationType.Game, config)
            // The !! fails the test if the game config yields no regular setup config.
            val run = launch(config.toRegularSetupConfig(app)!!)

            assertTrue(run.fragment is CallerIdSetupFragment)
            assertEquals(texts[0], run.text(R.id.cid_accept_btn))
            assertEquals(texts[1], run.text(R.id.cid_decline_btn))
            val description = run.setup.findViewById<View>(R.id.cid_default_game_setup_description)
            assertEquals(View.VISIBLE, description.visibility)
            assertEquals(texts[2], description.findViewById<TextView>(R.id.cid_game_setup_description).text.toString())
            val policy = description.findViewById<TextView>(R.id.cid_game_setup_privacy_policy)
            assertEquals("By tapping Turn on you agree to the Terms of Use and the Privacy Policy.", policy.text.toString())
            // Clicks each clickable span and records the data URI of the activity it started.
            val opened = (policy.text as Spanned).getSpans(0, policy.text.length, ClickableSpan::class.java).map {
                it.onClick(policy)
                shadowOf(run.setup).nextStartedActivity.dataString
            }
            // Compared as a set, so the order of the spans in the text does not matter.
            assertEquals(setOf(links.termsOfUseLink, links.privacyPolicyLink), opened.toSet())
        }
    }

    @Test
    fun callerIdSetupScreenShowsThePolicyPageWithTheLinks() {
        init(CidApplicationType.CallerId)
        val run = launch()

        assertTrue(run.fragment is CallerIdSetupFragment)
        // For a CallerId app, the setup opens on the policy page.
        assertEquals(R.id.cid_privacy_policy_view, shownPage(run))
        assertEquals(
            "By tapping Turn on you agree to the Terms of Use and the Privacy Policy.",
            run.text(R.id.cid_privacy_policy_and_terms_of_service),
        )
        assertEquals("Turn on", run.text(R.id.cid_accept_btn))
    }

    @Test
    fun declineAndBackGiveCanceledToTheLauncherAndTheGame() {
        init(CidApplicationType.Game, CidGameSetupConfig())
        val declined = launch()
        declined.setup.findViewById<View>(R.id.cid_decline_btn).performClick()

        assertTrue(declined.setup.isFinishing)
        // The Game config here is empty, so this checks only the result path and not the texts.
        assertEquals(CallerIdSdk.CidSetupResult(Activity.RESULT_CANCELED, null), declined.deliverResult())
        // "0" is RESULT_CANCELED written as the game message's argument.
        assertEquals(listOf("CallerIdSdk", "OnSetupResult", "0"), lastUnityResult())
        assertEquals(listOf(EVENT_SETUP_CANCELED), trackedEvents())

        // A second launch in the same test shares the tracker, so the events below accumulate to
        // two.
        val backed = launch()
        @Suppress("DEPRECATION")
        backed.setup.onBackPressed()

        assertTrue(backed.setup.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, backed.deliverResult().resultCode)
        assertEquals(listOf(EVENT_SETUP_CANCELED, EVENT_SETUP_CANCELED), trackedEvents())
    }

    /**
     * Answers the permission request the setup made, as the user does: grants all it asks or
     * denies all of it.
     */
    private fun answerPermissionRequest(run: Run, grant: Boolean) {
        // The permission request the setup activity made last, as the activity's shadow recorded
        // it.
        val request = shadowOf(run.setup).lastRequestedPermission
        val asked = request.requestedPermissions
        // Granting in the shadow first means later permission checks agree with the result array
        // passed below.
        if (grant) shadowOf(app).grantPermissions(*asked)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every requested permission gets the same answer, all granted or all denied.
        run.setup.onRequestPermissionsResult(request.requestCode, asked, IntArray(asked.size) { result })
        idle()
    }

    @Test
    fun acceptStopsAtTheMissingPermissionAndCompletesOnceItIsGranted() {
        init(CidApplicationType.CallerId)
        register()
        // With overlays refused, accept has to stop at the draw-on-top page.
        ShadowSettings.setCanDrawOverlays(false)
        val run = launch()

        run.setup.findViewById<View>(R.id.cid_accept_btn).performClick()
        idle()

        assertFalse(run.setup.isFinishing)
        assertEquals(R.id.cid_draw_on_top_view, shownPage(run))

        // Allowed before the button is clicked, so the check made when the settings screen returns
        // sees it granted.
        ShadowSettings.setCanDrawOverlays(true)
        run.setup.findViewById<View>(R.id.cid_draw_on_top_view).findViewById<View>(R.id.cid_turn_on_btn).performClick()
        val settings = shadowOf(run.setup).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        // Returns from the overlay settings screen with RESULT_OK.
        shadowOf(run.setup).receiveResult(settings, Activity.RESULT_OK, null)
        idle()
        // Still open, because the base permissions have not been answered yet.
        assertFalse(run.setup.isFinishing)

        answerPermissionRequest(run, grant = true)

        assertTrue(run.setup.isFinishing)
        assertEquals(Activity.RESULT_OK, run.deliverResult().resultCode)
        // "-1" is RESULT_OK written as the game message's argument.
        assertEquals(listOf("CallerIdSdk", "OnSetupResult", "-1"), lastUnityResult())
    }

    @Test
    fun denyingTheBasePermissionsShowsTheSettingsDialog() {
        // The host's part: the permission groups' labels that the dialog lists.
        for (group in listOf("PHONE", "CONTACTS", "CALL_LOG")) {
            // Registers labels for the three permission groups that the dialog lists; all three
            // use the same string resource.
            shadowOf(app.packageManager).addPermissionGroupInfo(PermissionGroupInfo().apply {
                name = "android.permission-group.$group"
                labelRes = R.string.cid_special_permissions_title
            })
        }
        init(CidApplicationType.CallerId)
        register()
        // Overlays are allowed, so the denied base permissions are the only thing holding the
        // setup.
        ShadowSettings.setCanDrawOverlays(true)
        val run = launch()
        run.setup.findViewById<View>(R.id.cid_accept_btn).performClick()
        idle()

        answerPermissionRequest(run, grant = false)

        val dialog = ShadowDialog.getLatestDialog()
        // DefaultDialog is PermissionX's dialog, shown while the setup activity stays open.
        assertTrue(dialog is DefaultDialog && dialog.isShowing)
        assertFalse(run.setup.isFinishing)
    }

    @Test
    fun invisibleModeShowsTheOverlayScreens() {
        init(CidApplicationType.CallerId)
        // Sets cid_muted in the default preferences; with the base permissions granted and
        // overlays refused, launch opens OverlayFragment on the DrawOnTop screen.
        SdkHolder.sdkComponent.sharedPreferencesDefaultProvider.get().edit().putBoolean("cid_muted", true).commit()
        register()
        grantBasePermissions()
        ShadowSettings.setCanDrawOverlays(false)
        val run = launch()

        val overlay = run.fragment
        assertTrue(overlay is OverlayFragment)
        assertEquals(PermissionType.DrawOnTop, overlay.currentScreen)
        assertEquals(R.id.cid_draw_on_top_view, shownPage(run))
        // The setup controller's view is the same fragment instance that is on screen.
        assertSame(overlay, SdkHolder.sdkComponent.setupControllerProvider.get().view)
    }

    @Test
    fun gameInAGdprCountryWithAdsAsksForConsentBeforeTheSetup() {
        // The SIM country is set before init and before either launch.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        init(CidApplicationType.Game, CidGameSetupConfig())
        val withAds = launch()

        // With ads, the consent delegate's timeout is already cancelled when launch returns, yet
        // the setup fragment still shows.
        assertTrue(withAds.setup.consentDelegate.consentTimeout.isCancelled)
        assertTrue(withAds.fragment is CallerIdSetupFragment)

        // Sets cid_premium without calling init again, so the rest of the SDK state carries over
        // to the second launch.
        SdkHolder.sdkComponent.sharedPreferencesDefaultProvider.get().edit().putBoolean("cid_premium", true).commit()
        val withoutAds = launch()

        // With cid_premium set, the timeout is not cancelled, and the setup fragment shows as
        // before.
        assertFalse(withoutAds.setup.consentDelegate.consentTimeout.isCancelled)
        assertTrue(withoutAds.fragment is CallerIdSetupFragment)
    }

    @Test
    fun registrationSucceedsAgainstTheBackendAndFailsOffline() {
        // Stored in server at once, so tearDown closes it even if the test fails.
        val backend = CallerIdBackendServer().also { server = it }
        ApiConfig.baseUrl = backend.baseUrl
        init(CidApplicationType.CallerId)
        setOnline(true)
        val run = launch()

        // Accept with no saved registration, so the setup registers against the local server.
        run.setup.findViewById<View>(R.id.cid_accept_btn).performClick()
        val uuidManager = SdkHolder.sdkComponent.createUuidManager()
        // The HTTP call is real, so the loop sleeps 20 ms and idles the main looper until
        // DrawOnTop shows or 10,000 ms pass.
        val deadline = System.currentTimeMillis() + 10_000
        while (run.fragment.currentScreen != PermissionType.DrawOnTop && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }

        // The token the server stored for the device's uuid is the token the SDK saved.
        assertEquals(backend.registeredDevices.getValue(uuidManager.uuid), uuidManager.authToken)
        assertEquals(PermissionType.DrawOnTop, run.fragment.currentScreen)

        // A fresh init clears the saved registration, so the offline run has to register again.
        init(CidApplicationType.CallerId)
        setOnline(false)
        val offline = launch()
        offline.setup.findViewById<View>(R.id.cid_accept_btn).performClick()
        idle()

        // The failure surfaces as the shared PreallocatedException instance in the error LiveData.
        assertSame(PreallocatedException.instance, offline.fragment.setupViewModel.getErrorLiveData().value)
        // No second device reached the server, and the screen stays on Setup.
        assertEquals(1, backend.registeredDevices.size)
        assertEquals(PermissionType.Setup, offline.fragment.currentScreen)
    }
}
