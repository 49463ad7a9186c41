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
 * Changes the top margin of a view with margin layout params.
 */
fun View.updateMargin(top: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = top
    layoutParams = params
}
