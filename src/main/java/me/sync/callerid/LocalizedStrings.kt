package me.sync.callerid

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Texts of one string resource in several languages.
 */
object LocalizedStrings {

    /**
     * The text of id in locale and in the context's own language, without repeats.
     */
    @JvmStatic
    fun getStrings(context: Context, locale: Locale, id: Int): Array<String> {
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        val localized = context.createConfigurationContext(config).getString(id)
        return arrayOf(localized, context.getString(id)).distinct().toTypedArray()
    }
}
