package me.sync.callerid

/**
 * Acts on the current phone call.
 */
interface TelephonyHelper {
    /**
     * Hangs up the ringing or current call; true when the platform ended it.
     */
    fun endCall(): Boolean
}
