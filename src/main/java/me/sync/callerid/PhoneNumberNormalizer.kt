/*
 * Holds a phone number helper as its only property; no methods.
 */
package me.sync.callerid

import me.sync.callerid.sdk.CidPhoneNumberHelper

class PhoneNumberNormalizer(
    val phoneNumberHelper: CidPhoneNumberHelper,
)
