package me.sync.callerid

import android.content.Context
import android.content.Intent
import me.sync.callerid.calls.debug.Debug

/**
 * Starts the after-call screen from the application context.
 */
class AfterCallContext(val context: Context) {

    /**
     * Returns false when the platform refuses the start.
     */
    fun startActivity(intent: Intent): Boolean = try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: Exception) {
        Debug.Log.e("AfterCallContext", "startActivity", e)
        false
    }
}
