package me.sync.callerid

/**
 * The backend's answer to a registration: the device's token.
 */
data class RegisterResponse(
    val token: String?,
)
