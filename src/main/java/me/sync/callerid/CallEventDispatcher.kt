package me.sync.callerid

/**
 * Keeps the call state holder in step with the call events.
 */
class CallEventDispatcher(
    val stateHolder: CallStateHolder,
    private val checkPermissionUseCase: PermissionChecker,
) {

    fun onIncomingCall(phoneNumber: String) = start(phoneNumber, isIncoming = true)

    fun onOutgoingCall(phoneNumber: String) = start(phoneNumber, isIncoming = false)

    fun onIncomingCallAnswered(phoneNumber: String) {
        stateHolder.phoneNumber = phoneNumber
        stateHolder.isAnswered = true
    }

    fun onPhoneCallFinished(phoneNumber: String, isIncoming: Boolean) {
        stateHolder.phoneNumber = phoneNumber
        stateHolder.isIncoming = isIncoming
        stateHolder.isActive = false
    }

    private fun start(phoneNumber: String, isIncoming: Boolean) {
        stateHolder.phoneNumber = phoneNumber
        stateHolder.isIncoming = isIncoming
        stateHolder.isAnswered = false
        stateHolder.isActive = true
    }
}
