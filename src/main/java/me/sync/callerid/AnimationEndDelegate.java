/*
 * Bridges an AnimationEndAction to AnimationEndListener: onAnimationEnd runs the stored callback,
 * or does nothing when it is null.
 */
package me.sync.callerid;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimationEndDelegate implements AnimationEndListener {

    public final Function0<Unit> callback;

    public AnimationEndDelegate(AnimationEndAction callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd() {
        if (callback != null) {
            callback.invoke();
        }
    }
}
