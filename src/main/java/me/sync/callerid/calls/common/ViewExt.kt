package me.sync.callerid.calls.common

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import android.view.View
import androidx.core.view.ViewCompat

/**
 * Sets the visibility only when it differs from the current one.
 */
fun View.changeVisibility(visibility: Int) {
    if (this.visibility != visibility) {
        this.visibility = visibility
    }
}

/**
 * Converts dp to pixels for the display density, e.g. 65 gives 130 at density 2.0.
 */
fun Context.toPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

fun View.setBackgroundColorTint(color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

/**
 * Shows the given drawable, or the host application's icon when no drawable id is given.
 */
fun ImageView.setSdkAppIcon(drawableResId: Int? = null) {
    if (drawableResId != null) {
        setImageResource(drawableResId)
    } else {
        setImageDrawable(context.applicationInfo.loadIcon(context.packageManager))
    }
}
