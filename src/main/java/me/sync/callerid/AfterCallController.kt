package me.sync.callerid

/**
 * Opens the after-call screen for a finished call; returns whether it opened.
 */
interface AfterCallController {

    fun openAfterCall(callId: String, phoneNumber: String, callType: CallType, startTime: Long): Boolean
}
