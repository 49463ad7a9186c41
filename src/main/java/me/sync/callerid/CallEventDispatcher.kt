package me.sync.callerid

/**
 * Receives the call events of CallStateManager; nothing in the SDK reads them from here, so it
 * only holds what it is given.
 */
class CallEventDispatcher(
    private val stateHolder: CallStateHolder,
    private val checkPermissionUseCase: PermissionChecker,
) {

    fun onIncomingCall(phoneNumber: String) {
    }

    fun onOutgoingCall(phoneNumber: String) {
    }

    fun onIncomingCallAnswered(phoneNumber: String) {
    }

    fun onPhoneCallFinished(phoneNumber: String, isIncoming: Boolean) {
    }
}
