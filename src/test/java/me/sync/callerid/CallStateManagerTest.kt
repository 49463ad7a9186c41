/*
 * Drives CidCallStateService with phone-state intents shaped like the platform's and watches two
 * visible results: the overlay views added to the window manager, and the after-call activity
 * started when a call ends. setUp initialises the SDK, grants every listed permission and the
 * overlay right, and creates the service, and most tests save a registration first. phoneState
 * sends one start command per state, each with a rising start id. Because the SDK reacts
 * asynchronously, assertions wait with waitUntil, or with settle when nothing observable is
 * expected.
 */
package me.sync.callerid

import android.Manifest
import android.content.Intent
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import me.sync.callerid.sdk.CallerIdSdk
import me.sync.callerid.sdk.CidAfterCallActivity
import me.sync.callerid.sdk.CidApplicationType
import me.sync.callerid.sdk.CidCallStateService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowTelecomManager

/**
 * Calls as CidCallStateService receives their phone states, through the CallStateManager that
 * SdkComponent builds for it.
 */
@RunWith(RobolectricTestRunner::class)
class CallStateManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built again in setUp for each test and fed every command through startCommand.
     */
    private lateinit var service: ServiceController<CidCallStateService>
    /**
     * Pre-incremented before each command, so the start ids within a test run 1, 2, 3 and so on.
     */
    private var startId = 0

    @Before
    fun setUp() {
        CallerIdSdk.init(app, CidApplicationType.CallerId)
        // Grants every permission the SDK lists. A test can still take one back, as the contacts
        // test does with READ_CONTACTS.
        shadowOf(app).grantPermissions(*PermissionChecker.PermissionLists.getAllPermissions())
        // Lets the caller overlay be added to the window; without this the overlay checks could
        // never pass.
        ShadowSettings.setCanDrawOverlays(true)
        service = Robolectric.buildService(CidCallStateService::class.java).create()
    }

    /**
     * Saves a registration token. The last test shows that an unregistered device's calls are
     * ignored unless ads are enabled.
     */
    private fun register() = SdkHolder.sdkComponent.createUuidManager().saveRegistration("token")

    /**
     * Carries the state and the incoming number as the extras a phone-state intent uses; the
     * number may be null. The command runs on the test thread.
     */
    private fun phoneState(state: String, number: String? = NUMBER) {
        val intent = Intent(app, CidCallStateService::class.java)
            .putExtra(TelephonyManager.EXTRA_STATE, state)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number)
        service.withIntent(intent).startCommand(0, ++startId)
    }

    /**
     * Returns the text of the only attached overlay view when it is a TextView. It returns null
     * when no view, several views or a view of another type is attached.
     */
    private fun overlayText(): String? = (overlayViews(app).singleOrNull() as? TextView)?.text?.toString()

    /**
     * Polls until an activity start is recorded. nextStartedActivity also removes that entry from
     * the shadow's queue, so a later check sees only newer starts.
     */
    private fun awaitAfterCall(): Intent {
        var started: Intent? = null
        waitUntil { started = shadowOf(app).nextStartedActivity; started != null }
        return started!!
    }

    /**
     * Waits until the overlay shows the number, so the ringing state has been handled before the
     * test sends the next one.
     */
    private fun ring() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        waitUntil { overlayText() == NUMBER }
    }

    @Test
    fun answeredIncomingCallOpensAfterCallAsIncoming() {
        register()
        ring()
        // OFFHOOK after RINGING means the call was answered. The overlay is expected to be gone
        // right after this command, with no wait.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        assertTrue(overlayViews(app).isEmpty())
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)

        val intent = awaitAfterCall()
        assertEquals(CidAfterCallActivity::class.java.name, intent.component?.className)
        assertEquals(NUMBER, intent.getStringExtra(CidAfterCallActivity.EXTRA_PHONE_NUMBER))
        // An answered call that then ends must be reported as INCOMING, not MISSED.
        assertEquals(CallType.INCOMING, intent.getSerializableExtra(CidAfterCallActivity.EXTRA_CALL_TYPE))
        assertTrue(intent.getStringExtra(CidAfterCallActivity.EXTRA_CALL_ID)!!.isNotEmpty())
        assertTrue(intent.getLongExtra(CidAfterCallActivity.EXTRA_START_TIME, 0L) > 0L)
        // Once the after-call activity has started, the service is expected to have stopped
        // itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun unansweredIncomingCallOpensAfterCallAsMissed() {
        register()
        ring()
        // IDLE straight after RINGING, with no OFFHOOK in between, marks the call as missed.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)

        assertEquals(CallType.MISSED, awaitAfterCall().getSerializableExtra(CidAfterCallActivity.EXTRA_CALL_TYPE))
        assertTrue(overlayViews(app).isEmpty())
    }

    @Test
    fun unansweredCallThatTheChecksRejectedOpensAfterCallAsMissed() {
        register()
        // Without contacts the incoming call is not recorded, so the finished call has no record yet.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        // Nothing appears on screen for a rejected call, so settle only gives the ringing state
        // time to be processed before IDLE is sent.
        settle()
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)

        assertEquals(CallType.MISSED, awaitAfterCall().getSerializableExtra(CidAfterCallActivity.EXTRA_CALL_TYPE))
    }

    @Test
    fun outgoingCallShowsAndHidesOverlayAndOpensAfterCall() {
        register()
        // OFFHOOK without a preceding RINGING is taken as an outgoing call, and its overlay is
        // expected as soon as the command returns.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        assertEquals(NUMBER, overlayText())
        // Lets the outgoing call's pending work run, so that IDLE follows a fully handled OFFHOOK.
        settle()
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)

        assertTrue(overlayViews(app).isEmpty())
        assertEquals(CallType.OUTGOING, awaitAfterCall().getSerializableExtra(CidAfterCallActivity.EXTRA_CALL_TYPE))
    }

    @Test
    @Config(shadows = [EndingTelecomManager::class])
    fun blockedNumberIsEndedWithoutAfterCall() {
        register()
        // The counter lives in a companion object and outlives a single test, so it is reset
        // first.
        EndingTelecomManager.ended = 0
        // Puts NUMBER on the block list before the phone rings, so the ringing call matches it.
        runBlocking { SdkHolder.sdkComponent.blockListRepositoryProvider.get().block(NUMBER) }
        phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        // The call is considered rejected once the shadowed endCall has been called at least once.
        waitUntil { EndingTelecomManager.ended > 0 }
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        settle()

        // A blocked call must leave neither an overlay nor an after-call activity behind.
        assertTrue(overlayViews(app).isEmpty())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun callsAreIgnoredBeforeRegistrationUnlessPremiumOrAdsAllowThem() {
        // The preferences object is cached process-wide, so an earlier test's registration is dropped.
        SdkHolder.sdkComponent.sharedPreferencesProvider.get().edit().clear().commit()
        val settings = SdkHolder.sdkComponent.callerIdSettingsProvider.get()
        // With ads off and no registration, a full RINGING-to-IDLE cycle must show no overlay and
        // start no activity.
        settings.setAdsEnabled(false)
        phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        settle()
        assertTrue(overlayViews(app).isEmpty())
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        settle()
        assertNull(shadowOf(app).nextStartedActivity)

        // Ads allow the calls of an unregistered device.
        settings.setAdsEnabled(true)
        ring()
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        // ring() has already waited for the overlay, so the call was handled. Ending it without
        // OFFHOOK gives MISSED.
        assertEquals(CallType.MISSED, awaitAfterCall().getSerializableExtra(CidAfterCallActivity.EXTRA_CALL_TYPE))
    }

    /**
     * The platform hangs up as asked (Robolectric's own TelecomManager never does).
     */
    @Implements(TelecomManager::class)
    class EndingTelecomManager : ShadowTelecomManager() {
        @Implementation
        override fun endCall(): Boolean {
            // Counts each hang-up request so the test can wait on it; the return value of true
            // reports the hang-up as done.
            ended++
            return true
        }

        companion object {
            /**
             * JvmStatic exposes the counter as a static field that the shadow instance and the
             * test share.
             */
            @JvmStatic
            var ended = 0
        }
    }

    companion object {
        private const val NUMBER = "+15550100"
    }
}
