package me.sync.callerid

import android.app.Activity
import me.sync.callerid.calls.debug.Debug

/**
 * The setup activity's start and stop, as the consent delegate's LifecycleCallbacks.
 */
class LifecycleModule(val activity: Activity) : LifecycleCallbacks {
    override fun onStart() {
        Debug.Log.v(TAG, "onStart: $activity")
    }

    override fun onStop() {
        Debug.Log.v(TAG, "onStop: $activity")
    }

    companion object {
        private const val TAG = "LifecycleModule"
    }
}
