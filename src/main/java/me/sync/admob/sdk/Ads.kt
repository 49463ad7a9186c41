package me.sync.admob.sdk

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

object Ads {

    /**
     * The EU and EEA countries, where ads need the user's consent.
     */
    private val GDPR_COUNTRIES = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
        "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
        "IS", "LI", "NO",
    )

    /**
     * The device's country is the SIM's, else the network's, else the locale's.
     */
    fun isGdprCountry(context: Context): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val country = listOf(telephony?.simCountryIso, telephony?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrBlank() }
            ?: return false
        return country.uppercase(Locale.US) in GDPR_COUNTRIES
    }
}
