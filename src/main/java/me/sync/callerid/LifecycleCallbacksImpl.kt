package me.sync.callerid

import androidx.fragment.app.Fragment
import me.sync.callerid.calls.debug.Debug

/**
 * The setup fragment's start and stop, as its LifecycleCallbacks.
 */
class LifecycleCallbacksImpl(val fragment: Fragment) : LifecycleCallbacks {
    var isStarted = false
        private set

    override fun onStart() {
        isStarted = true
        Debug.Log.v(TAG, "onStart: $fragment")
    }

    override fun onStop() {
        isStarted = false
        Debug.Log.v(TAG, "onStop: $fragment")
    }

    companion object {
        private const val TAG = "LifecycleCallbacks"
    }
}
