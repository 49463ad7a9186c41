/*
 * Builds the after-call activity intent from the call details and starts it through
 * AfterCallContext, which adds FLAG_ACTIVITY_NEW_TASK and returns false instead of throwing when
 * the start fails.
 */
package me.sync.callerid

import me.sync.callerid.sdk.CidAfterCallActivity
import me.sync.callerid.sdk.settings.CidSettingsRepository

class AfterCallControllerImpl(
    private val settingsRepository: CidSettingsRepository,
    private val afterCallContext: AfterCallContext,
    private val callEventBus: CallEventBus,
) : AfterCallController {

    override fun openAfterCall(callId: String, phoneNumber: String, callType: CallType, startTime: Long): Boolean {
        val intent = CidAfterCallActivity.createIntent(afterCallContext.context, callId, phoneNumber, callType, startTime)
        return afterCallContext.startActivity(intent)
    }
}
