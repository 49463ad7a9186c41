/*
 * Sends errors to Debug.Log at error level under one fixed tag.
 */
package me.sync.callerid

import me.sync.callerid.calls.debug.Debug

/**
 * Logs the SDK's caught errors.
 */
object SdkLogger {

    private const val TAG = "CallerIdSdk"

    @JvmStatic
    fun logError(error: Throwable) {
        // With a null message it logs toString, so the line still names the exception type.
        Debug.Log.e(TAG, error.message ?: error.toString(), error)
    }
}
