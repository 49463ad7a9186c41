package me.sync.admob.sdk

/**
 * A change of the active phone call, as the call state manager reports it.
 */
sealed class ActiveCallEvent {

    abstract val phoneNumber: String

    data class OnIncomingCall(override val phoneNumber: String) : ActiveCallEvent()

    data class OnOutgoingCall(override val phoneNumber: String) : ActiveCallEvent()

    data class OnIncomingCallAnswered(override val phoneNumber: String) : ActiveCallEvent()

    data class OnPhoneCallFinished(
        override val phoneNumber: String,
        val isIncomingCall: Boolean,
    ) : ActiveCallEvent()
}
