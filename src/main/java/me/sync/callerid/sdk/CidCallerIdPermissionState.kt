package me.sync.callerid.sdk

/**
 * The permissions the caller ID works with, read at one moment.
 */
data class CidCallerIdPermissionState(
    val isLimitedMode: Boolean,
    val isDrawOverlayGranted: Boolean,
    val isCallLogGranted: Boolean,
    val isContactsGranted: Boolean,
    val isPhoneStateGranted: Boolean,
    val isCallScreeningRoleGranted: Boolean,
    val isDefaultDialer: Boolean,
    val isNotificationListenerGranted: Boolean,
)
