/*
 * Removes an Activity's decor view from TransitionManager's private per-thread table of running
 * transitions, reaching it through reflection on the sRunningTransitions field. Any failure, such
 * as the field being absent or inaccessible, is logged at verbose level and swallowed.
 */
package me.sync.callerid;

import android.app.Activity;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.ArrayMap;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

import me.sync.callerid.calls.debug.Debug;

public final class TransitionManagerHelper {

    @SuppressWarnings("unchecked")
    public static void removeActivityFromTransitionManager(Activity activity) {
        try {
            Field field = TransitionManager.class.getDeclaredField("sRunningTransitions");
            field.setAccessible(true);
            ThreadLocal<WeakReference<ArrayMap<View, ArrayList<Transition>>>> runningTransitions =
                    (ThreadLocal<WeakReference<ArrayMap<View, ArrayList<Transition>>>>) field.get(TransitionManager.class);
            // Returns early when the field, this thread's entry or the weakly held map is absent.
            if (runningTransitions == null
                    || runningTransitions.get() == null
                    || runningTransitions.get().get() == null) {
                return;
            }

            ArrayMap<View, ArrayList<Transition>> transitionsByView = runningTransitions.get().get();
            // This affects only the calling thread's map, so transitions started on another thread
            // keep their entry.
            transitionsByView.remove(activity.getWindow().getDecorView());
        } catch (Throwable tr) {
            Debug.Log.INSTANCE.v("Error", "Error", tr);
        }
    }

}
