/*
 * Feeds dialer-style notifications to CidNotificationListenerService and checks what the delegate
 * behind it does: start call tracking, reject a blocked call through the notification's decline
 * action, or skip the notification. setUp puts the SDK in limited mode with a saved registration,
 * makes DIALER the default dialer, resets CallerIdServiceStarter's static direction to IDLE and
 * connects the listener. Each test then sets the line state, posts a notification built by
 * callNotification and wrapped by sbn, and waits on the direction or on the stored number. The
 * last two tests call shouldSkipNotification and isOutgoingCall directly.
 */
package me.sync.callerid

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Process
import android.service.notification.StatusBarNotification
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.runBlocking
import me.sync.callerid.CallerIdServiceStarter.CallDirection
import me.sync.callerid.sdk.CallerIdSdk
import me.sync.callerid.sdk.CidApplicationType
import me.sync.callerid.sdk.CidNotificationListenerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Dialer notifications as CidNotificationListenerService hands them to the delegate SdkComponent
 * builds for it.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationListenerDelegateTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Created and connected again in setUp, so each test starts with a fresh listener.
     */
    private lateinit var service: CidNotificationListenerService
    /**
     * The delegate stores the caller's number here, and the tests read it back as
     * callerPhoneNumber.
     */
    private lateinit var phoneCallState: CallerIdState

    @Before
    fun setUp() {
        CallerIdSdk.init(app, CidApplicationType.CallerId)
        // Call log and phone state only: without the other phone permissions the SDK is in
        // limited mode, where the listener starts the call-state service.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE)
        // Saves a registration, so the notifications below are not ignored as an unregistered
        // device's would be.
        SdkHolder.sdkComponent.createUuidManager().saveRegistration("token")
        // Only the default dialer's notifications are followed; sbn posts as DIALER unless it is
        // given another package.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(DIALER)
        // The direction is static and outlives a test, so every test starts from IDLE.
        CallerIdServiceStarter.currentState = CallDirection.IDLE
        phoneCallState = SdkHolder.sdkComponent.phoneCallStateProvider.get()
        // Opens the database, so that a notification's block check takes no longer than settle().
        runBlocking { SdkHolder.sdkComponent.blockListRepositoryProvider.get().isBlocked(NUMBER) }

        service = Robolectric.buildService(CidNotificationListenerService::class.java).create().get()
        service.onListenerConnected()
        // Lets the work that starts when the listener connects finish before any test changes the
        // line or posts a notification.
        settle()
    }

    /**
     * Sets the state and number that the telephony shadow reports. It then settles, so any
     * reaction to the new state has run before the next step.
     */
    private fun lineState(state: Int, number: String) {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(state, number)
        settle()
    }

    @Test
    fun dialerCallNotificationStartsTheCallStateService() {
        lineState(TelephonyManager.CALL_STATE_RINGING, NUMBER)
        // A ringing line combined with the dialer's call notification must set INCOMING_CALL and
        // store the number.
        service.onNotificationPosted(sbn(callNotification(NUMBER)))

        waitUntil { CallerIdServiceStarter.currentState == CallDirection.INCOMING_CALL }
        assertEquals(NUMBER, phoneCallState.callerPhoneNumber)
    }

    @Test
    fun phoneStateAloneIsEnoughToFollowTheLine() {
        service.onListenerDisconnected()
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG)
        // Reconnecting after READ_CALL_LOG is denied restarts the listener with phone state as its
        // only source.
        service.onListenerConnected()
        settle()
        lineState(TelephonyManager.CALL_STATE_RINGING, NUMBER)
        service.onNotificationPosted(sbn(callNotification(NUMBER)))

        waitUntil { CallerIdServiceStarter.currentState == CallDirection.INCOMING_CALL }
    }

    @Test
    fun ussdCodeStartsNothing() {
        // Left over from an earlier call.
        CallerIdServiceStarter.currentState = CallDirection.OUTGOING_CALL
        lineState(TelephonyManager.CALL_STATE_OFFHOOK, "")
        // A USSD code as the title is recorded as the number, but the direction is reset to IDLE
        // instead of staying OUTGOING_CALL.
        service.onNotificationPosted(sbn(callNotification("*100#")))

        waitUntil { phoneCallState.callerPhoneNumber == "*100#" }
        assertEquals(CallDirection.IDLE, CallerIdServiceStarter.currentState)
    }

    @Test
    fun blockedCallIsRejectedThroughTheNotificationsAction() {
        // Puts NUMBER on the block list before the call notification arrives.
        runBlocking { SdkHolder.sdkComponent.blockListRepositoryProvider.get().block(NUMBER) }
        lineState(TelephonyManager.CALL_STATE_RINGING, NUMBER)
        // Gives decline its own action, so its broadcast can be told apart from the Answer intent,
        // which uses "test".
        val decline = PendingIntent.getBroadcast(app, 0, Intent("decline"), PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(app, "calls")
            .setSmallIcon(android.R.drawable.sym_call_incoming)
            .setContentTitle(NUMBER)
            .setOngoing(true)
            .setCategory(Notification.CATEGORY_CALL)
            .addAction(0, "Answer", pendingIntent())
            .addAction(0, "Decline", decline)
            .build()
        service.onNotificationPosted(sbn(notification))

        // The platform does not end the call here, so the dialer's own decline action does.
        waitUntil { shadowOf(app).broadcastIntents.any { it.action == "decline" } }
        // No number is stored for a call that was rejected as blocked.
        assertNull(phoneCallState.callerPhoneNumber)
    }

    @Test
    fun lowPriorityNotificationIsSkipped() {
        lineState(TelephonyManager.CALL_STATE_RINGING, NUMBER)
        // The same call notification at low priority must be ignored, even after settle gives it
        // time: no number and no direction.
        val lowPriority = callNotification(NUMBER).apply { priority = Notification.PRIORITY_LOW }
        service.onNotificationPosted(sbn(lowPriority))
        settle()

        assertNull(phoneCallState.callerPhoneNumber)
        assertEquals(CallDirection.IDLE, CallerIdServiceStarter.currentState)
    }

    @Test
    fun shouldSkipNotificationPassesOnlyOngoingCallsOfTheDialer() {
        // Casts the provided delegate so the test can reach shouldSkipNotification and
        // isOutgoingCall.
        val delegate = SdkHolder.sdkComponent.cidNotificationDelegateProvider.get() as NotificationListenerDelegate

        // An ongoing dialer notification passes whether its category is CALL or missing. It is
        // skipped when it is not ongoing, has another category, or comes from another package.
        assertFalse(delegate.shouldSkipNotification(sbn(callNotification(NUMBER))))
        assertFalse(delegate.shouldSkipNotification(sbn(callNotification(NUMBER, category = null))))
        assertTrue(delegate.shouldSkipNotification(sbn(callNotification(NUMBER, ongoing = false))))
        assertTrue(delegate.shouldSkipNotification(sbn(callNotification(NUMBER, category = Notification.CATEGORY_MESSAGE))))
        assertTrue(delegate.shouldSkipNotification(sbn(callNotification(NUMBER), "com.other.app")))
        // A VoIP app is skipped even when it is the default dialer.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage("com.viber.voip")
        assertTrue(delegate.shouldSkipNotification(sbn(callNotification(NUMBER), "com.viber.voip")))
    }

    @Test
    fun isOutgoingCallOnlyWithoutIncomingSignsOnAnActiveLine() {
        val delegate = SdkHolder.sdkComponent.cidNotificationDelegateProvider.get() as NotificationListenerDelegate
        val offHook = PhoneCallSnapshot(TelephonyManager.CALL_STATE_OFFHOOK, -1, NUMBER)
        val ringing = PhoneCallSnapshot(TelephonyManager.CALL_STATE_RINGING, -1, NUMBER)
        // plain has no answer action, no incoming flag and no decline intent. It is the baseline
        // that counts as outgoing on an off-hook line.
        val plain = info(answer = null, incoming = false)
        val answer = NotificationCompat.Action(0, "Answer", pendingIntent())

        // Each assertion after this one adds a single incoming sign to the off-hook baseline: a
        // ringing line, an answer action, the incoming flag or a decline intent. Any one of them
        // must make the result false.
        assertTrue(delegate.isOutgoingCall(plain, offHook))
        assertFalse(delegate.isOutgoingCall(plain, ringing))
        assertFalse(delegate.isOutgoingCall(info(answer = answer, incoming = false), offHook))
        assertFalse(delegate.isOutgoingCall(info(answer = null, incoming = true), offHook))
        assertFalse(delegate.isOutgoingCall(plain.copy(declineIntent = pendingIntent()), offHook))
    }

    /**
     * Only the answer action in the fifth slot and the incoming flag in the eighth slot vary;
     * every other argument stays the same for each call.
     */
    private fun info(answer: NotificationCompat.Action?, incoming: Boolean) = CallNotificationInfo(
        sbn(callNotification(NUMBER)), NUMBER, null, null, answer, null, null, incoming, true,
    )

    /**
     * FLAG_IMMUTABLE is used because PendingIntent requires a mutability flag from API 31 on.
     */
    private fun pendingIntent(): PendingIntent =
        PendingIntent.getBroadcast(app, 0, Intent("test"), PendingIntent.FLAG_IMMUTABLE)

    /**
     * Builds an ongoing notification in the call category by default; ongoing and category let a
     * test change one of these at a time.
     */
    private fun callNotification(
        title: String,
        ongoing: Boolean = true,
        category: String? = Notification.CATEGORY_CALL,
    ): Notification = NotificationCompat.Builder(app, "calls")
        .setSmallIcon(android.R.drawable.sym_call_incoming)
        .setContentTitle(title)
        .setOngoing(ongoing)
        .apply { if (category != null) setCategory(category) }
        .build()

    /**
     * Posts the notification as pkg, with this process's uid and user and the current time.
     */
    private fun sbn(notification: Notification, pkg: String = DIALER) = StatusBarNotification(
        pkg, pkg, 1, null, Process.myUid(), 0, notification, Process.myUserHandle(), null, System.currentTimeMillis(),
    )

    companion object {
        private const val DIALER = "com.google.android.dialer"
        private const val NUMBER = "+15550100"
    }
}
