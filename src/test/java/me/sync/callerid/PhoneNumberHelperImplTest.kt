/*
 * Checks that PhoneNumberHelperImpl normalises numbers to an international form using the network
 * country the telephony shadow reports, and formats them back for display.
 */
package me.sync.callerid

import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneNumberHelperImplTest {

    private val app = RuntimeEnvironment.getApplication()
    private val helper = PhoneNumberHelperImpl(app)

    @Test
    fun normalizesForTheNetworkCountryAndFallsBackToDigits() {
        // Sets "gb" as the network country, so national numbers are read as British.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("gb")

        // The national trunk 0 is dropped and +44 is added, so "020 7946 0000" becomes
        // "+442079460000".
        assertEquals("+442079460000", helper.normalizeNumber("020 7946 0000"))
        // A number that already has a country code keeps it, whatever the network country is.
        assertEquals("+16505551234", helper.normalizeNumber("+1 (650) 555-1234"))
        // Not a valid number for the country: separators dropped only
        assertEquals("12345", helper.normalizeNumber("12-345"))
        // A blank string or null both give null.
        assertEquals(listOf<String?>(null, null), listOf(helper.normalizeNumber(" "), helper.normalizeNumber(null)))
        // Formatting turns the digit string back into the national form with spaces.
        assertEquals("020 7946 0000", helper.formatNumber("02079460000"))
    }
}
