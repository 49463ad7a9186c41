package me.sync.callerid.sdk

import android.service.notification.StatusBarNotification

/**
 * The notifications currently posted on the device.
 */
interface ICidActiveNotificationProvider {
    fun getActiveNotificationsList(): List<StatusBarNotification>
}
