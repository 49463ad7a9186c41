package me.sync.callerid.sdk

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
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
    fun reminderBroadcastPostsTheReminderNotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        CallerIdSdk.init(app, CidApplicationType.CallerId)

        app.sendBroadcast(
            Intent(app, CidReminderReceiver::class.java)
                .putExtra(CidReminderReceiver.EXTRA_PHONE_NUMBER, "+15550100")
        )
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.cid_reminder_title), posted.extras.getString(Notification.EXTRA_TITLE))
    }
}
