package me.sync.callerid

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import java.util.Locale
import me.sync.callerid.sdk.CidPhoneNumberHelper

class PhoneNumberHelperImpl(private val context: Context) : CidPhoneNumberHelper {

    /**
     * The country of the network, else of the SIM, else of the locale, upper case.
     */
    private val countryIso: String
        get() {
            val telephony = context.getSystemService(TelephonyManager::class.java)
            return listOf(telephony?.networkCountryIso, telephony?.simCountryIso, Locale.getDefault().country)
                .firstOrNull { !it.isNullOrBlank() }.orEmpty().uppercase(Locale.ROOT)
        }

    /**
     * E.164 where the number is valid for the country, else the number with its separators
     * removed; null for a blank number.
     */
    override fun normalizeNumber(phoneNumber: String?): String? {
        if (phoneNumber.isNullOrBlank()) return null
        return PhoneNumberUtils.formatNumberToE164(phoneNumber, countryIso)
            ?: PhoneNumberUtils.normalizeNumber(phoneNumber).takeIf { it.isNotEmpty() }
    }

    override fun formatNumber(phoneNumber: String?): String? {
        if (phoneNumber.isNullOrBlank()) return phoneNumber
        return PhoneNumberUtils.formatNumber(phoneNumber, countryIso) ?: phoneNumber
    }
}
