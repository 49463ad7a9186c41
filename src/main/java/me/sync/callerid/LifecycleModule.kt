package me.sync.callerid

import android.app.Activity

/**
 * The setup activity's LifecycleCallbacks, held by the consent delegate; nothing calls its hooks.
 */
class LifecycleModule(val activity: Activity) : LifecycleCallbacks {
    override fun onStart() = Unit

    override fun onStop() = Unit
}
