package me.sync.callerid

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

private const val DEBOUNCE_CLICK_MS = 500L

/**
 * A click listener that ignores taps within 500 ms of the last handled one.
 */
fun View.setDebounceClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= DEBOUNCE_CLICK_MS) {
            lastClick = now
            action(view)
        }
    }
}

/**
 * Changes the given margins of a view with margin layout params; null keeps a margin as it is.
 */
fun View.updateMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        left ?: params.leftMargin,
        top ?: params.topMargin,
        right ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )
    layoutParams = params
}
