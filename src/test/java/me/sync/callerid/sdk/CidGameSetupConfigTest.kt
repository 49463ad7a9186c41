/*
 * Covers three CidGameSetupConfig getters. getTurnOnButtonTitle throws on an unknown title type
 * even when a title is also set. toRegularSetupConfig is null unless both links have text, and
 * otherwise carries the links and the parsed link colour. getBackButtonColor is null without a
 * back button and otherwise prefers the colour string over the resource id.
 */
package me.sync.callerid.sdk

import me.sync.callerid.calls.theme.scheme.CidColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CidGameSetupConfigTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun anUnknownTurnOnButtonTitleTypeThrowsEvenWithOtherSourcesSet() {
        val config = CidGameSetupConfig(turnOnButtonTitleType = "Later", turnOnButtonTitle = TurnOnButtonTitle.TurnOn)

        val error = assertThrows(IllegalArgumentException::class.java) { config.getTurnOnButtonTitle(context) }
        // The message names the unknown type, here "Later".
        assertEquals("Unknown turnOnButtonTitleType: Later!", error.message)
    }

    @Test
    fun toRegularSetupConfigIsNullWhenALinkIsBlankOrMissing() {
        val links = CidGameSetupConfig(privacyPolicyLink = "https://example.com/p", termsOfUseLink = "https://example.com/t")

        // A blank link counts as missing, as do an empty one and a null one.
        assertNull(links.copy(privacyPolicyLink = " ").toRegularSetupConfig(context))
        assertNull(links.copy(termsOfUseLink = "").toRegularSetupConfig(context))
        assertNull(links.copy(termsOfUseLink = null).toRegularSetupConfig(context))
        assertEquals(
            CidSetupConfig("https://example.com/p", "https://example.com/t", CidColor(0xFFFF0000.toInt())),
            links.copy(textLinkColor = "#FF0000").toRegularSetupConfig(context),
        )
    }

    @Test
    fun getBackButtonColorIsNullWithoutABackButton() {
        val config = CidGameSetupConfig(includeBackButton = false, backButtonColor = "#FF0000", backButtonTintColorResId = android.R.color.black)

        assertNull(config.getBackButtonColor(context))
        // With both the string and the resource set, the string "#FF0000" wins, giving 0xFFFF0000
        // rather than black.
        assertEquals(0xFFFF0000.toInt(), config.copy(includeBackButton = true).getBackButtonColor(context))
    }
}
