/*
 * Posts a reminder for one number through NotificationHelper, under an id derived from that
 * number. The same number always gives the same id and request code, so a new reminder for it
 * replaces the earlier one. Distinct numbers whose hashes share a remainder also share an id.
 */
package me.sync.callerid

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import me.sync.callerid.sdk.CidPhoneNumberHelper
import me.sync.sdkcallerid.R

/**
 * The reminder to call a number back; tapping it opens the call log.
 */
class ReminderNotification(
    private val context: Context,
    private val callLogUriProvider: CallLogUriProvider,
    private val preferences: SharedPreferences,
    private val notificationHelper: NotificationHelper,
    private val phoneNumberHelper: CidPhoneNumberHelper,
) {

    fun show(phoneNumber: String) {
        // floorMod keeps the offset in 0..999 even for negative hashes. For example, a hash of -1
        // gives 999, so the id is 8999.
        val id = NOTIFICATION_ID_BASE + Math.floorMod(phoneNumber.hashCode(), 1000)
        // The id doubles as the request code, so reminders under different ids keep separate
        // PendingIntents instead of overwriting one another.
        val openCallLog = PendingIntent.getActivity(
            context, id,
            Intent(Intent.ACTION_VIEW, callLogUriProvider.getUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // Falls back to the raw number when formatting yields null.
        val number = phoneNumberHelper.formatNumber(phoneNumber) ?: phoneNumber
        val notification = notificationHelper.builder()
            .setContentTitle(context.getString(R.string.cid_reminder_title))
            .setContentText(context.getString(R.string.cid_reminder_text, number))
            .setContentIntent(openCallLog)
            .build()
        notificationHelper.show(id, notification)
    }

    companion object {
        const val NOTIFICATION_ID_BASE = 8000
    }
}
