package me.sync.callerid

import android.service.notification.StatusBarNotification

/**
 * Returns true for active notifications that are not a dialer's ongoing call.
 */
internal class ActiveNotificationFilter(
    private val owner: NotificationListenerDelegate,
) : Function1<StatusBarNotification, Boolean> {

    override fun invoke(notification: StatusBarNotification): Boolean = owner.shouldSkipNotification(notification)
}
