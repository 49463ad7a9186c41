/*
 * Feeds CallStateManager from phone-state broadcast intents and from direct setCallActive and
 * onCallFinished calls. All of them pass through one synchronized onCallState. It keeps the last
 * state, the call direction and the last known number, and ignores a repeat of the current state.
 * Each change becomes one manager call, and the end of a call resets the kept values and marks
 * CallerIdServiceStarter as IDLE.
 */
package me.sync.callerid

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import me.sync.callerid.calls.debug.Debug
import me.sync.callerid.calls.sim.SimCardManager

/**
 * Turns phone states into the call events of CallStateManager: ringing is an incoming call,
 * off-hook after ringing its answer, off-hook from idle an outgoing call, idle the end of the call.
 */
class CallStateDelegate(
    private val context: Context,
    private val callStateManager: CallStateManager,
    private val simCardManager: SimCardManager,
    private val phoneCallState: CallerIdState,
    private val checkPermissionUseCase: PermissionChecker,
    private val simSlotResolver: SimSlotResolver,
) : CallStateListener {

    /**
     * Starts at IDLE, so the first RINGING or OFFHOOK counts as a change.
     */
    private var lastState = TelephonyManager.CALL_STATE_IDLE
    private var isIncoming = false
    /**
     * The last non-blank number seen for the current call; updates without a number keep it, and
     * it is cleared at IDLE.
     */
    private var phoneNumber: String? = null

    override fun onCreate() {
        Debug.Log.v(TAG, "onCreate")
    }

    override fun onDestroy() {
        Debug.Log.v(TAG, "onDestroy")
        callStateManager.close()
    }

    override fun handleIntent(intent: Intent) {
        // An intent with no EXTRA_STATE or an unknown one is ignored.
        val state = when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
            TelephonyManager.EXTRA_STATE_RINGING -> TelephonyManager.CALL_STATE_RINGING
            TelephonyManager.EXTRA_STATE_OFFHOOK -> TelephonyManager.CALL_STATE_OFFHOOK
            TelephonyManager.EXTRA_STATE_IDLE -> TelephonyManager.CALL_STATE_IDLE
            else -> return
        }
        // Falls back to the number that call screening stored when the broadcast carries none.
        val number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
            ?: phoneCallState.callerPhoneNumber
        onCallState(state, number, simSlotResolver.resolveSubscriptionId(intent))
    }

    override fun setCallActive(phoneNumber: String, isOutgoingCall: Boolean) {
        // Reuses the telephony states: an outgoing call is entered as OFFHOOK, which onCallState
        // reports as outgoing unless the last state was RINGING, and an incoming call is entered
        // as RINGING.
        val state = if (isOutgoingCall) TelephonyManager.CALL_STATE_OFFHOOK else TelephonyManager.CALL_STATE_RINGING
        onCallState(state, phoneNumber, null)
    }

    /**
     * isOutgoingCall is not needed because the direction was recorded when the call started.
     */
    override fun onCallFinished(phoneNumber: String, isOutgoingCall: Boolean) {
        onCallState(TelephonyManager.CALL_STATE_IDLE, phoneNumber, null)
    }

    /**
     * Synchronized so that concurrent callers change lastState, isIncoming and phoneNumber
     * together.
     */
    @Synchronized
    private fun onCallState(state: Int, number: String?, subscriptionId: Int?) {
        Debug.Log.v(TAG, "onCallState: ${DebugFormatter.callStateToString(state)} :: $number")
        // The number is taken before the repeat check, so a repeated state that carries a number
        // still updates it.
        if (!number.isNullOrBlank()) {
            phoneNumber = number
        }
        if (state == lastState) return
        val previous = lastState
        lastState = state
        when (state) {
            TelephonyManager.CALL_STATE_RINGING -> {
                isIncoming = true
                callStateManager.onIncomingCall(phoneNumber, subscriptionId)
            }
            // e.g. IDLE then RINGING then OFFHOOK is an answered incoming call, while IDLE then
            // OFFHOOK is an outgoing call.
            TelephonyManager.CALL_STATE_OFFHOOK -> if (previous == TelephonyManager.CALL_STATE_RINGING) {
                callStateManager.onIncomingCallAnswered(phoneNumber, subscriptionId)
            } else {
                isIncoming = false
                callStateManager.onOutgoingCall(phoneNumber, subscriptionId)
            }
            else -> {
                // Only IDLE reaches this branch, since onCallState is only given the three states.
                // The number passed may be null if no number was seen during the call.
                callStateManager.onPhoneCallFinished(phoneNumber, isIncoming, subscriptionId)
                // The manager learns of the end before clear, and the fields reset afterwards, so
                // the next call starts from IDLE with no number or direction.
                callStateManager.clear()
                CallerIdServiceStarter.currentState = CallerIdServiceStarter.CallDirection.IDLE
                phoneNumber = null
                isIncoming = false
            }
        }
    }

    companion object {
        private const val TAG = "CallStateDelegate"
    }
}
