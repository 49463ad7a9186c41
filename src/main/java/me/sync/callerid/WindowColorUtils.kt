package me.sync.callerid

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

/**
 * Colours the window of a screen: status bar, navigation bar and background. Bars with a light
 * colour get dark icons.
 */
object WindowColorUtils {

    /**
     * The status bar takes the colour resource colorId when there is one, else color.
     */
    @JvmStatic
    fun applyStatusBarColor(activity: Activity, colorId: Int?, color: Int) {
        val barColor = colorId?.let { ContextCompat.getColor(activity, it) } ?: color
        val window = activity.window
        window.statusBarColor = barColor
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLightColor(barColor)
    }

    @JvmStatic
    fun applyNavigationBarColor(activity: Activity, color: Int, isLight: Boolean) {
        val window = activity.window
        window.navigationBarColor = color
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = isLight
    }

    @JvmStatic
    fun applyBackgroundColor(activity: Activity, color: Int) {
        activity.window.setBackgroundDrawable(ColorDrawable(color))
    }

    @JvmStatic
    fun isLightColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5
}
