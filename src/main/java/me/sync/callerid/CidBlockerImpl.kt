/*
 * Decides whether an incoming call is ended. A number is blocked when it is on the block list, or
 * when the spam filter is on and the number is a top spammer. block ends the call through the
 * endCall callback and reports the outcome through the other two callbacks.
 */
package me.sync.callerid

import android.content.Context
import me.sync.callerid.calls.debug.Debug
import me.sync.callerid.sdk.CidBlockListRepository
import me.sync.callerid.sdk.CidBlocker
import me.sync.callerid.sdk.CidDeviceContactRepository
import me.sync.callerid.sdk.CidPhoneNumberHelper
import me.sync.callerid.sdk.settings.CidSettingsRepository

/**
 * Blocks the numbers of the block list, and the top spammers while the spam filter is on.
 * Outgoing calls are never blocked.
 */
class CidBlockerImpl(
    private val context: Context,
    private val settingsRepository: CidSettingsRepository,
    private val callerIdSettings: CallerIdSettings,
    private val blockedCallNotifier: BlockedCallNotifier,
    private val blockListRepository: CidBlockListRepository,
    private val phoneNumberHelper: CidPhoneNumberHelper,
    private val deviceContactRepository: CidDeviceContactRepository,
    private val checkPermissionUseCase: PermissionChecker,
    private val topSpammerChecker: TopSpammerChecker,
) : CidBlocker {

    /**
     * The || short-circuits, so the spam setting and the spammer check run only for numbers not on
     * the block list.
     */
    private suspend fun isBlocked(phoneNumber: String): Boolean =
        blockListRepository.isBlocked(phoneNumber) ||
            (callerIdSettings.isSpamFilterEnabled() && topSpammerChecker.isTopSpammer(phoneNumber))

    override suspend fun block(
        phoneNumber: String?,
        isOutgoing: Boolean,
        endCall: () -> Boolean,
        showBlocked: () -> Unit,
        showNotBlocked: () -> Unit,
    ): Boolean {
        // Null, blank or outgoing numbers skip the lookup and count as not blocked.
        if (phoneNumber.isNullOrBlank() || isOutgoing || !isBlocked(phoneNumber)) {
            showNotBlocked()
            return false
        }
        val isEnded = endCall()
        Debug.Log.v(TAG, "block: $phoneNumber ended: $isEnded")
        // When ending the call fails, showBlocked still runs, false is returned and
        // BlockedCallNotifier is not told.
        if (!isEnded) {
            showBlocked()
            return false
        }
        blockedCallNotifier.onCallBlocked(phoneNumber)
        return true
    }

    companion object {
        private const val TAG = "CidBlocker"
    }
}
