package me.sync.callerid

/**
 * The name SdkComponent builds the notification listener's delegate under.
 */
internal typealias CidNotificationDelegateImpl = NotificationListenerDelegate
