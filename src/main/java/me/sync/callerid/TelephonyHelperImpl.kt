/*
 * Ends calls through TelecomManager and returns false instead of throwing when the platform is too
 * old, the service is missing or permission is denied.
 */
package me.sync.callerid

import android.content.Context
import android.telecom.TelecomManager
import me.sync.callerid.calls.debug.Debug

class TelephonyHelperImpl(private val context: Context) : TelephonyHelper {

    /**
     * Needs ANSWER_PHONE_CALLS (API 28 and above); without it, or on older devices, nothing ends.
     */
    @Suppress("DEPRECATION")
    override fun endCall(): Boolean {
        // TelecomManager.endCall exists only from API 28, so older devices return false at once.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) return false
        return try {
            // A null service also gives false.
            context.getSystemService(TelecomManager::class.java)?.endCall() ?: false
        } catch (e: SecurityException) {
            // The SecurityException is logged and not rethrown.
            Debug.Log.e("TelephonyHelper", "endCall", e)
            false
        }
    }
}
