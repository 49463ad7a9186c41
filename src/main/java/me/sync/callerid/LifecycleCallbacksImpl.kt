package me.sync.callerid

import androidx.fragment.app.Fragment
import me.sync.callerid.calls.debug.Debug

/**
 * The setup fragment's start and stop, as its LifecycleCallbacks.
 */
class LifecycleCallbacksImpl(val fragment: Fragment) : LifecycleCallbacks {
    override fun onStart() {
        Debug.Log.v(TAG, "onStart: $fragment")
    }

    override fun onStop() {
        Debug.Log.v(TAG, "onStop: $fragment")
    }

    companion object {
        private const val TAG = "LifecycleCallbacks"
    }
}
