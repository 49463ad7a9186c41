/*
 * Turns call-state codes and status-bar notifications into short text for log lines. Each function
 * is JvmStatic, so Java callers reach it without the instance.
 */
package me.sync.callerid

import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager

/**
 * Readable text of values for the log.
 */
object DebugFormatter {

    @JvmStatic
    fun callStateToString(callState: Int): String = when (callState) {
        TelephonyManager.CALL_STATE_IDLE -> "IDLE"
        TelephonyManager.CALL_STATE_RINGING -> "RINGING"
        TelephonyManager.CALL_STATE_OFFHOOK -> "OFFHOOK"
        else -> "UNKNOWN($callState)"
    }

    @JvmStatic
    fun toString(sbn: StatusBarNotification): String {
        val notification = sbn.notification
        // A notification without actions gives an empty string, shown as actions=[]. Titles are
        // joined with a comma and a space.
        val actions = notification.actions?.joinToString { it.title.toString() }.orEmpty()
        return "StatusBarNotification(pkg=${sbn.packageName}, id=${sbn.id}, key=${sbn.key}, " +
            "category=${notification.category}, actions=[$actions])"
    }

    @JvmStatic
    fun toString(value: Any?): String = value.toString()
}
