package me.sync.callerid

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether the notification listener is connected, as the listener last reported.
 */
class NotificationPermissionWatcher {
    val enabledFlow = MutableStateFlow(false)
}
