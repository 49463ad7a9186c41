package me.sync.callerid

/**
 * Tells whether this device completed its registration with the caller ID backend.
 */
interface IsRegisteredUseCase {
    fun isRegistered(): Boolean

    operator fun invoke(): Boolean = isRegistered()
}
