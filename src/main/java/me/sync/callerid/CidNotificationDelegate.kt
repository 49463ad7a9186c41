package me.sync.callerid

/**
 * The name SdkComponent gives the notification listener's delegate.
 */
typealias CidNotificationDelegate = NotificationListenerView
