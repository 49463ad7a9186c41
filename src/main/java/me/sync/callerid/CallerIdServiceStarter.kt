package me.sync.callerid

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import me.sync.callerid.calls.debug.Debug
import me.sync.callerid.sdk.CidCallStateService

/**
 * Starts CidCallStateService with a call's phone state, and keeps the direction of the call it
 * was last started for.
 */
object CallerIdServiceStarter {

    enum class CallDirection {
        IDLE,
        INCOMING_CALL,
        OUTGOING_CALL,
    }

    @Volatile
    @JvmStatic
    var currentState: CallDirection = CallDirection.IDLE

    private val ussdRegex = Regex("(?:\\*\\d+)+#")

    /**
     * state is the phone state (TelephonyManager.EXTRA_STATE_*); null stands for a call that has just
     * started in the given direction. A starting call without a number, or with a service code such
     * as *100#, starts nothing.
     */
    fun start(
        context: Context,
        phone: String?,
        isOutgoingCall: Boolean,
        state: String?,
        onStartService: () -> Unit,
        onFailed: () -> Unit,
    ) {
        val callState = state ?: if (isOutgoingCall) TelephonyManager.EXTRA_STATE_OFFHOOK else TelephonyManager.EXTRA_STATE_RINGING
        val isIdle = callState == TelephonyManager.EXTRA_STATE_IDLE
        if (!isIdle && (phone == null || ussdRegex.matches(phone))) {
            Debug.Log.d("CidCallStateReceiver", "startService: skip")
            currentState = CallDirection.IDLE
            onFailed()
            return
        }
        val intent = Intent(context, CidCallStateService::class.java)
            .putExtra(TelephonyManager.EXTRA_STATE, callState)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, phone)
        try {
            Debug.Log.v("CidCallStateReceiver", "startForegroundService")
            ContextCompat.startForegroundService(context, intent)
        } catch (e: Exception) {
            Debug.Log.e("CidCallStateReceiver", "startForegroundService", e)
            currentState = CallDirection.IDLE
            onFailed()
            return
        }
        currentState = when {
            isIdle -> CallDirection.IDLE
            isOutgoingCall -> CallDirection.OUTGOING_CALL
            else -> CallDirection.INCOMING_CALL
        }
        onStartService()
    }
}
