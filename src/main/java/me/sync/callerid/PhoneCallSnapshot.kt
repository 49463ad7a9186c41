package me.sync.callerid

import android.telephony.TelephonyManager

/**
 * The call state of one subscription (-1 for the default line) at one moment.
 */
data class PhoneCallSnapshot(
    val callState: Int,
    val subscriptionId: Int,
    val phoneNumber: String?,
) {
    companion object {
        @JvmField
        val IDLE = PhoneCallSnapshot(TelephonyManager.CALL_STATE_IDLE, -1, null)
    }
}
