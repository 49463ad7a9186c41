package me.sync.callerid

import androidx.fragment.app.Fragment

/**
 * The setup fragment's LifecycleCallbacks; nothing calls its hooks.
 */
class LifecycleCallbacksImpl(val fragment: Fragment) : LifecycleCallbacks {
    override fun onStart() = Unit

    override fun onStop() = Unit
}
