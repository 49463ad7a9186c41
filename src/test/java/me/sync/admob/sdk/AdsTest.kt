/*
 * Robolectric tests of `Ads.isGdprCountry` and the order in which it picks a country. The SIM
 * country wins when set; without it the network country decides, and without that the default
 * locale's country does. A locale with no country gives false. The tests change the JVM-wide
 * default locale, so `@After` puts it back.
 */
package me.sync.admob.sdk

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val telephony = shadowOf(context.getSystemService(TelephonyManager::class.java))
    /**
     * Saved at construction so each test can restore it, since `Locale.setDefault` affects every
     * later test in the JVM.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() {
        Locale.setDefault(defaultLocale)
    }

    @Test
    fun simCountryComesBeforeNetworkAndLocale() {
        // A German locale and a French network would both point elsewhere, but the SIM's "us" wins
        // and the result is false.
        Locale.setDefault(Locale.GERMANY)
        telephony.setNetworkCountryIso("fr")
        telephony.setSimCountryIso("us")
        assertFalse(Ads.isGdprCountry(context))
    }

    @Test
    fun withoutSimCountryTheNetworkThenTheLocaleDecides() {
        // An empty SIM country counts as unset, so the network decides here.
        telephony.setSimCountryIso("")
        Locale.setDefault(Locale.US)
        telephony.setNetworkCountryIso("NO")
        assertTrue(Ads.isGdprCountry(context))

        // With both telephony countries empty, the locale's country is used.
        telephony.setNetworkCountryIso("")
        Locale.setDefault(Locale("it", "IT"))
        assertTrue(Ads.isGdprCountry(context))

        // No country at all is not a GDPR country.
        Locale.setDefault(Locale("it"))
        assertFalse(Ads.isGdprCountry(context))
    }
}
