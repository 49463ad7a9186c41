/*
 * Maps each NotificationAction to a title string resource, then scans a posted notification's
 * actions for the first one whose lowercased title NotificationActionMatcher accepts for that
 * resource. matches, buildAction and invokeAction each run this scan again on every call, and
 * nothing is cached between them. invokeAction also fires the found action's PendingIntent.
 */
package me.sync.callerid

import android.app.PendingIntent
import android.content.Context
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import java.util.Locale
import me.sync.callerid.calls.debug.Debug
import me.sync.sdkcallerid.R

/**
 * Finds a call action of a notification by its title, in English or the device's language.
 */
class NotificationHandlerImpl(private val context: Context) : NotificationHandler {

    /**
     * True when the scan finds an action. NotificationMapper calls this and then buildAction, so
     * it runs two full passes.
     */
    override fun matches(sbn: StatusBarNotification, action: NotificationAction): Boolean =
        findAction(sbn, action) != null

    override fun buildAction(sbn: StatusBarNotification, action: NotificationAction): NotificationCompat.Action? =
        findAction(sbn, action)

    override fun invokeAction(sbn: StatusBarNotification, action: NotificationAction): Boolean {
        // A notification with no actions, no matching action, or an action without an intent gives
        // false before anything is sent.
        val intent = findAction(sbn, action)?.actionIntent ?: return false
        return try {
            intent.send()
            true
        } catch (e: PendingIntent.CanceledException) {
            Debug.Log.w(TAG, "invokeAction: $action", e)
            false
        }
    }

    private fun findAction(sbn: StatusBarNotification, action: NotificationAction): NotificationCompat.Action? {
        val notification = sbn.notification ?: return null
        // The when is exhaustive over the enum, so a new NotificationAction will not compile until
        // it gets a title resource here.
        val titleId = when (action) {
            NotificationAction.ANSWER_INCOMING_CALL -> R.string.cid_action_answer
            NotificationAction.REJECT_INCOMING_CALL -> R.string.cid_action_decline
            NotificationAction.DISMISS_ACTIVE_CALL -> R.string.cid_action_hang_up
        }
        // Actions are read by index through the compat helpers. Null entries are dropped, and an
        // action without a title never matches.
        return (0 until NotificationCompat.getActionCount(notification))
            .mapNotNull { NotificationCompat.getAction(notification, it) }
            .firstOrNull { candidate ->
                val title = candidate.title?.toString()?.lowercase(Locale.getDefault()) ?: return@firstOrNull false
                // A new matcher is built for each candidate, given English and the lowercased
                // title, and asked about titleId.
                NotificationActionMatcher(context, Locale.ENGLISH, title).invoke(titleId)
            }
    }

    companion object {
        private const val TAG = "CidNotificationActionHandler"
    }
}
