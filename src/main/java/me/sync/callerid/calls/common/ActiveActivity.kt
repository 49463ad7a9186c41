/*
 * Keeps a weak reference to the last resumed activity. Application lifecycle callbacks, registered
 * once at construction, update it. UpdateConsentBeforePreloadUseCaseImpl reads it to choose where
 * the consent refresh is shown.
 */
package me.sync.callerid.calls.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Tracks the application's currently resumed activity.
 */
class ActiveActivity(context: Context) {

    /**
     * A weak reference, so a tracked activity can still be collected; activity then reads null.
     */
    private var current: WeakReference<Activity>? = null

    val activity: Activity?
        get() = current?.get()

    /**
     * When the application context is not an Application, nothing is registered and activity stays
     * null.
     */
    init {
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityResumed(activity: Activity) {
                    current = WeakReference(activity)
                }

                override fun onActivityPaused(activity: Activity) {
                    // Cleared only when the tracked activity is the one pausing, so a late pause
                    // of an older activity cannot wipe a newer resumed one.
                    if (current?.get() === activity) current = null
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            }
        )
    }
}
