/*
 * Holds a PhoneNumberNormalizer as a public read-only property, with no methods.
 */
package me.sync.callerid

class ContactPhoneMatcher(
    val phoneNumberNormalizer: PhoneNumberNormalizer,
)
