package me.sync.callerid

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import me.sync.callerid.calls.common.getDefaultDialerPackage

/**
 * Reads a dialer's call notification: the caller's number, whether the call is incoming, and the
 * answer, reject and hang-up actions.
 */
class NotificationMapper(
    val context: Context,
    private val callerResolver: NotificationCallerResolver,
    private val notificationHandler: NotificationHandler,
) {

    val notificationParser = NotificationParser()
    val notificationIntents = NotificationIntents()
    val actions = Actions()

    inner class NotificationParser {
        /**
         * The number in the notification's title, else in its text; null when neither holds one.
         */
        fun parse(sbn: StatusBarNotification): String? {
            val extras = sbn.notification.extras ?: return null
            return callerResolver.resolve(extras.getCharSequence(Notification.EXTRA_TITLE))
                ?: callerResolver.resolve(extras.getCharSequence(Notification.EXTRA_TEXT))
        }
    }

    inner class NotificationIntents {
        fun fromNotification(sbn: StatusBarNotification): String? = notificationParser.parse(sbn)

        fun answerIntent(sbn: StatusBarNotification): PendingIntent? =
            actions.getAction(sbn, NotificationAction.ANSWER_INCOMING_CALL)?.actionIntent

        fun declineIntent(sbn: StatusBarNotification): PendingIntent? =
            actions.getAction(sbn, NotificationAction.REJECT_INCOMING_CALL)?.actionIntent

        /**
         * A ringing call's notification opens the in-call screen as a full-screen intent.
         */
        fun isIncomingCall(sbn: StatusBarNotification): Boolean = sbn.notification.fullScreenIntent != null
    }

    inner class Actions {
        fun getAction(sbn: StatusBarNotification, action: NotificationAction): NotificationCompat.Action? =
            if (notificationHandler.matches(sbn, action)) notificationHandler.buildAction(sbn, action) else null
    }

    companion object {
        @JvmStatic
        fun isDialer(context: Context, sbn: StatusBarNotification): Boolean =
            sbn.packageName == context.getDefaultDialerPackage()
    }
}
