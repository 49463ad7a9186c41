package me.sync.callerid.calls.theme

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import me.sync.callerid.calls.theme.scheme.CidColor

/**
 * The SDK's colours, looked up by theme colour name among the colour resources.
 */
class SdkTheme private constructor(
    /**
     * The colour resource of the status bar, or null when the bar takes the screen's colour.
     */
    val statusBarColorId: Int?
) {

    /**
     * The colour resource named name, e.g. "cid_theme_main_bg". Throws Resources.NotFoundException
     * for an unknown name.
     */
    fun getColor(context: Context, name: String): CidColor {
        val id = context.resources.getIdentifier(name, "color", context.packageName)
        if (id == 0) throw Resources.NotFoundException(name)
        return CidColor(ContextCompat.getColor(context, id))
    }

    fun resolveColor(context: Context, name: String): CidColor = getColor(context, name)

    companion object {
        @JvmStatic
        var instance: SdkTheme? = null
            private set

        @JvmStatic
        @JvmOverloads
        fun init(statusBarColorId: Int? = null): SdkTheme = SdkTheme(statusBarColorId).also { instance = it }
    }
}
