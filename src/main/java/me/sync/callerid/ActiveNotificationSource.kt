package me.sync.callerid

import android.service.notification.StatusBarNotification
import me.sync.callerid.sdk.ICidActiveNotificationProvider

/**
 * The active notifications of the connected listener service; none while no service is connected.
 */
internal class ActiveNotificationSource : ICidActiveNotificationProvider {

    override fun getActiveNotificationsList(): List<StatusBarNotification> =
        NotificationListenerDelegate.connectedService?.getActiveNotificationsList().orEmpty()
}
