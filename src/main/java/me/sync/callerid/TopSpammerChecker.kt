/*
 * Checks a phone number against the top spammer table on the IO context.
 */
package me.sync.callerid

import me.sync.callerid.calls.flow.withIoContext
import me.sync.callerid.sdk.CidPhoneNumberHelper

class TopSpammerChecker(
    private val topSpammerDao: TopSpammerDao,
    private val phoneNumberHelper: CidPhoneNumberHelper,
) {

    suspend fun isTopSpammer(phoneNumber: String): Boolean = withIoContext {
        // When normalizing gives null, the raw number is looked up as given.
        topSpammerDao.isTopSpammer(phoneNumberHelper.normalizeNumber(phoneNumber) ?: phoneNumber)
    }
}
