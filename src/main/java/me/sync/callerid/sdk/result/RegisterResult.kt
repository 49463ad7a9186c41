package me.sync.callerid.sdk.result

/**
 * The outcome of the device's registration with the caller ID backend.
 */
sealed class RegisterResult {
    object Success : RegisterResult()
}
