/*
 * Holds what was read from a call notification, plus two flags derived from the actions found.
 */
package me.sync.callerid

import android.app.PendingIntent
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat

/**
 * What a dialer's call notification tells: the number and the call's actions.
 */
data class CallNotificationInfo(
    val notification: StatusBarNotification,
    val phone: String?,
    val answerIntent: PendingIntent?,
    val declineIntent: PendingIntent?,
    val answerAction: NotificationCompat.Action?,
    val dismissAction: NotificationCompat.Action?,
    val rejectAction: NotificationCompat.Action?,
    val isIncoming: Boolean,
    val isDialer: Boolean,
) {
    val hasAnswerAction: Boolean
        get() = answerAction != null || answerIntent != null

    val hasRejectAction: Boolean
        get() = rejectAction != null || declineIntent != null
}
