/*
 * Reaches TransitionManager's private static thread-local sRunningTransitions by reflection to set
 * up the running-transition map directly. It then checks that removeActivityFromTransitionManager
 * copes with an empty thread-local and, with a map present, removes only the entry keyed by the
 * activity window's decor view.
 */
package me.sync.callerid

import android.app.Activity
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.util.ArrayMap
import android.view.View
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransitionManagerHelperTest {

    @Suppress("UNCHECKED_CAST")
    @Test
    fun removesOnlyTheActivityWindowFromTheRunningTransitions() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = TransitionManager::class.java.getDeclaredField("sRunningTransitions").apply { isAccessible = true }
        val running = field.get(null) as ThreadLocal<WeakReference<ArrayMap<View, ArrayList<Transition>>>?>
        // The thread-local is static, so it is reset for this thread before the first call.
        running.set(null)
        // Nothing running on this thread: nothing to remove, and no failure
        TransitionManagerHelper.removeActivityFromTransitionManager(activity)

        val other = View(activity)
        val map = ArrayMap<View, ArrayList<Transition>>()
        map[activity.window.decorView] = arrayListOf<Transition>(Fade())
        // A second, unrelated view has to keep its entry.
        map[other] = arrayListOf<Transition>(Fade())
        running.set(WeakReference(map))
        TransitionManagerHelper.removeActivityFromTransitionManager(activity)

        assertEquals(setOf(other), map.keys)
    }
}
