package me.sync.callerid

import me.sync.callerid.sdk.CidDeviceContactRepository
import me.sync.callerid.sdk.CidPhoneNumberHelper

/**
 * Finds the caller's number in a line of a call notification.
 */
class NotificationCallerResolver(
    private val phoneNumberHelper: CidPhoneNumberHelper,
    private val deviceContactRepository: CidDeviceContactRepository,
) {

    /**
     * The number without separators, or null when the text is no number.
     */
    fun resolve(text: CharSequence?): String? {
        val number = text?.toString()?.replace(SEPARATORS, "") ?: return null
        return number.takeIf { NUMBER.matches(it) }
    }

    companion object {
        private val SEPARATORS = Regex("[\\s()\\-.\\u200E\\u202A\\u202C]")
        private val NUMBER = Regex("\\+?[0-9*#]{3,}")
    }
}
