/*
 * Each screenCall stores the number in the shared call state, then asks the blocker in a coroutine
 * on this class's scope. The blocker's endCall callback responds by disallowing and rejecting the
 * call with no notification. A call that is not blocked gets an empty response, and the ad preload
 * follows the consent update. onDestroy clears the scope, which cancels the screening and preload
 * work that is still pending.
 */
package me.sync.callerid

import android.content.Context
import android.os.Build
import android.telecom.Call
import android.telecom.CallScreeningService
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import me.sync.admob.sdk.ICompositeAdLoader
import me.sync.callerid.calls.debug.Debug
import me.sync.callerid.calls.flow.ReusableCallerIdScope
import me.sync.callerid.sdk.CidBlocker
import me.sync.callerid.sdk.CidCallScreeningService

/**
 * Answers the platform's screening request: a blocked number is disallowed and rejected, any other
 * call is allowed and the after-call ad is preloaded.
 */
class CallScreeningDelegateImpl(
    private val context: Context,
    private val phoneCallState: CallerIdState,
    private val blocker: CidBlocker,
    private val compositeAdLoader: ICompositeAdLoader,
    private val updateConsentBeforePreloadUseCase: UpdateConsentBeforePreloadUseCase,
) : CallScreeningHandler {

    private val scope = ReusableCallerIdScope.create()

    override fun onCreate() {
        Debug.Log.v(TAG, "onCreate")
    }

    override fun onDestroy() {
        scope.clear()
    }

    override fun screenCall(details: Call.Details, callback: CidCallScreeningService.ResponseCallback) {
        // For a tel: handle the scheme-specific part is the number; a call without a handle gives
        // null, which is still stored and passed to the blocker.
        val phoneNumber = details.handle?.schemeSpecificPart
        // Call direction exists only from Android Q, so on older devices every call is treated as
        // not outgoing.
        val isOutgoing = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            details.callDirection == Call.Details.DIRECTION_OUTGOING
        // Stored before screening, so CallStateDelegate can use it when a phone-state broadcast
        // carries no incoming number.
        phoneCallState.callerPhoneNumber = phoneNumber
        scope.launch {
            // endCall is the only callback that sends a rejecting response, and it returns true;
            // showBlocked and showNotBlocked do nothing here.
            val isBlocked = blocker.block(
                phoneNumber,
                isOutgoing,
                endCall = {
                    callback.respond(
                        CallScreeningService.CallResponse.Builder()
                            .setDisallowCall(true)
                            .setRejectCall(true)
                            .setSkipNotification(true)
                            .build()
                    )
                    true
                },
                showBlocked = {},
                showNotBlocked = {},
            )
            Debug.Log.v(TAG, "screenCall: $phoneNumber blocked: $isBlocked")
            // The allow response and the preload happen only when the blocker reports the call as
            // not blocked.
            if (!isBlocked) {
                callback.respond(CallScreeningService.CallResponse.Builder().build())
                // compositeAdLoader.preload runs once for each value the consent flow emits. The
                // flow is collected in this class's scope, so onDestroy stops it.
                updateConsentBeforePreloadUseCase.run()
                    .onEach { compositeAdLoader.preload() }
                    .launchIn(scope)
            }
        }
    }

    companion object {
        private const val TAG = "CallScreeningDelegate"
    }
}
