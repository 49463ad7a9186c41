/*
 * Holds a phone number formatter and defines no behaviour of its own.
 */
package me.sync.callerid

class BlockPhoneNumbersUseCase(
    val phoneNumberFormatter: PhoneNumberFormatter,
)
