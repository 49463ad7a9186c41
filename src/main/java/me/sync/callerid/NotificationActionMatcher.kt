/*
 * Works as an Int-to-Boolean predicate that loads every localized string for a resource id in the
 * given locale, lowercases each and reports whether any equals actionName.
 */
package me.sync.callerid

import android.content.Context

import java.util.Locale

import me.sync.callerid.calls.debug.Debug

class NotificationActionMatcher(
    val context: Context,
    val locale: Locale,
    val actionName: String
) : (Int) -> Boolean {

    override fun invoke(actionId: Int): Boolean {
        val actionTexts = LocalizedStrings.getStrings(context, locale, actionId).toList()
            .map { it.lowercase(Locale.getDefault()) }

        actionTexts.forEach {
            Debug.Log.v("CidNotificationActionHandler", " compare $actionName with $it")
        }

        // actionName is compared as given, so it matches only if it is already lowercase in the
        // same way.
        return actionTexts.isNotEmpty() && actionTexts.any { it == actionName }
    }
}
