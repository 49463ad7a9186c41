/*
 * Shows a notification for a blocked call, whose action broadcasts the number and the notification
 * id to CidUnblockReceiver. onCallBlocked only hands the number to the scheduler, which later
 * calls back into showNotification to build and post it.
 */
package me.sync.callerid

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import me.sync.callerid.sdk.CidUnblockReceiver
import me.sync.sdkcallerid.R

/**
 * Tells the user that a call was blocked, with an action that unblocks the number.
 */
class BlockedCallNotifier(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val notificationHelper: NotificationHelper,
    private val scheduler: BlockedCallNotificationScheduler,
) {

    fun onCallBlocked(phoneNumber: String) {
        scheduler.schedule(phoneNumber)
    }

    fun showNotification(phoneNumber: String) {
        // The id is 7000 plus the number's hash folded into 0..999 by floorMod, so a negative hash
        // still gives a non-negative offset; e.g. a hash of -1 gives 999 and id 7999. Repeated
        // blocks of one number replace a single notification, and two numbers with the same
        // remainder share one.
        val id = NOTIFICATION_ID_BASE + Math.floorMod(phoneNumber.hashCode(), 1000)
        val unblockIntent = Intent(context, CidUnblockReceiver::class.java)
            .putExtra(CidUnblockReceiver.EXTRA_PHONE_NUMBER, phoneNumber)
            .putExtra(CidUnblockReceiver.EXTRA_NOTIFICATION_ID, id)
        // The id is also the request code, so each number gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of one that already exists.
        val pendingIntent = PendingIntent.getBroadcast(
            context, id, unblockIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = notificationHelper.builder()
            .setContentTitle(context.getString(R.string.cid_blocked_call_title))
            .setContentText(context.getString(R.string.cid_blocked_call_text, phoneNumber))
            .addAction(0, context.getString(R.string.cid_unblock), pendingIntent)
            .build()
        notificationHelper.show(id, notification)
    }

    companion object {
        const val NOTIFICATION_ID_BASE = 7000
    }
}
