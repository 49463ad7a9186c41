/*
 * Wraps one status bar notification as a read-only value.
 */
package me.sync.callerid

import android.service.notification.StatusBarNotification

data class NotificationEvent(val notification: StatusBarNotification)
