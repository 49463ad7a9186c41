/*
 * Creates one notification channel, hands out builders bound to it, and posts or cancels
 * notifications through NotificationManagerCompat. builder registers the channel before returning
 * a builder preset with the incoming-call icon and auto-cancel. show posts only when the
 * permission checker reports notifications enabled.
 */
package me.sync.callerid

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import me.sync.sdkcallerid.R

/**
 * Posts the SDK's notifications on its own channel while the app may post notifications.
 */
class NotificationHelper(
    private val context: Context,
    private val checkPermissionUseCase: PermissionChecker,
) : NotificationDisplay {

    private val manager = NotificationManagerCompat.from(context)

    fun builder(): NotificationCompat.Builder {
        // Runs on every builder call. Creating a channel that already exists only updates its
        // name, so the channel always exists before notify.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.cid_notification_channel_calls))
                .build()
        )
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.sym_call_incoming)
            .setAutoCancel(true)
    }

    @Suppress("MissingPermission")
    fun show(id: Int, notification: Notification) {
        // When the check fails the notification is dropped, not queued for later.
        if (checkPermissionUseCase.isNotificationsEnabled()) {
            manager.notify(id, notification)
        }
    }

    override fun cancel(id: Int) {
        manager.cancel(id)
    }

    companion object {
        /**
         * Changing this id makes a new channel on installed devices, and the user's settings for
         * the old channel do not carry over.
         */
        const val CHANNEL_ID = "cid_calls"
    }
}
