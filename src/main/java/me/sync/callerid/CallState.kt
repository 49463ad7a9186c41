package me.sync.callerid

/**
 * The state of the call with one number.
 */
data class CallState(
    val phoneNumber: String,
    val direction: CallDirection2,
)
