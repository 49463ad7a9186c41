package me.sync.callerid

/**
 * Registers the device with the caller ID backend.
 */
interface ApiManager {
    /**
     * Does nothing when the device is already registered; throws when the backend cannot be
     * reached or refuses the code.
     */
    suspend fun register(authCode: String)
}
