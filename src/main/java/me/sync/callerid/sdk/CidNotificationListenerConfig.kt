package me.sync.callerid.sdk

import android.service.notification.NotificationListenerService

/**
 * How the SDK uses the notification listener: whether at all, whether the setup insists on the
 * notification access, and the host's own listener service if it has one.
 */
data class CidNotificationListenerConfig(
    val useNotificationLister: Boolean = false,
    val isNotificationAccessRequired: Boolean = false,
    val listerServiceClass: Class<out NotificationListenerService>? = null,
)
