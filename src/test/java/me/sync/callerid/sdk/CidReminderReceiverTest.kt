/*
 * Checks that a reminder broadcast to CidReminderReceiver posts the reminder notification without
 * removing a blocked-call notice posted before it: the titles of all posted notifications must be
 * exactly those two.
 */
package me.sync.callerid.sdk

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import me.sync.callerid.SdkHolder
import me.sync.sdkcallerid.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CidReminderReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun reminderBroadcastPostsTheReminderNotificationBesideABlockedCallNotice() {
        // Posting notifications needs this permission on newer Android versions, so it is granted
        // before anything is posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        CallerIdSdk.init(app, CidApplicationType.CallerId)
        // The blocked-call notice is posted first so the test can see that the reminder is added
        // beside it.
        SdkHolder.sdkComponent.blockedCallNotifierFactory.get().onCallBlocked("+12125550666")

        app.sendBroadcast(
            Intent(app, CidReminderReceiver::class.java)
                .putExtra(CidReminderReceiver.EXTRA_PHONE_NUMBER, "+44200000131")
        )
        // The broadcast is handled only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Compared as sets, so the order of the titles does not matter.
        assertEquals(
            setOf(R.string.cid_blocked_call_title, R.string.cid_reminder_title).map { app.getString(it) }.toSet(),
            posted.map { it.extras.getString(Notification.EXTRA_TITLE) }.toSet(),
        )
    }
}
