package me.sync.callerid

import android.content.Context
import me.sync.callerid.sdk.CidNotificationListenerConfig

/**
 * The notification access step of the setup: the app's context, its permission checks and the
 * host's listener config.
 */
class NotificationsAccessDelegate(
    val context: Context,
    val checkPermissionUseCase: PermissionChecker,
    val config: CidNotificationListenerConfig,
)
