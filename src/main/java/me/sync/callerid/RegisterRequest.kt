package me.sync.callerid

/**
 * Registers the device (uuid) with the code the sign-in returned.
 */
data class RegisterRequest(
    val uuid: String,
    val authCode: String,
)
