package me.sync.callerid.sdk

/**
 * Decides whether a call is blocked. A blocked call is ended through endCall; showBlocked runs when
 * it is blocked but could not be ended, showNotBlocked when it is not blocked. Returns whether the
 * call was blocked and ended.
 */
interface CidBlocker {

    suspend fun block(
        phoneNumber: String?,
        isOutgoing: Boolean,
        endCall: () -> Boolean,
        showBlocked: () -> Unit,
        showNotBlocked: () -> Unit,
    ): Boolean
}
