/*
 * Checks NotificationActionMatcher against the platform's cancel string. An action name matches
 * when it equals that text, lowercased, in either the given locale or the app's language.
 */
package me.sync.callerid

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationActionMatcherTest {

    /**
     * Passes German as the locale while the app runs in its default language, so both translations
     * are expected to match.
     */
    private fun matches(actionName: String) =
        NotificationActionMatcher(RuntimeEnvironment.getApplication(), Locale.GERMAN, actionName)(android.R.string.cancel)

    @Test
    fun matchesTheLowercaseTextInTheGivenLocaleOrTheAppLanguage() {
        assertEquals(true, matches("abbrechen"))
        assertEquals(true, matches("cancel"))
        // The action name is compared as given, so only lowercase names match
        assertEquals(false, matches("Cancel"))
        assertEquals(false, matches("ok"))
    }
}
