package me.sync.callerid

/**
 * A caller to be reminded of: the number and the name shown for it.
 */
data class ContactInfo(
    val phoneNumber: String,
    val name: String?,
)
