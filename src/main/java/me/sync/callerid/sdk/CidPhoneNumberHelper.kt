package me.sync.callerid.sdk

/**
 * Normalizes phone numbers to E.164 and formats them for display, for the device's country.
 */
interface CidPhoneNumberHelper {
    fun normalizeNumber(phoneNumber: String?): String?
    fun formatNumber(phoneNumber: String?): String?
}
