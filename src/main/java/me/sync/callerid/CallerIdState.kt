package me.sync.callerid

/**
 * The number of the call the SDK is handling now, shared by its services and receivers.
 */
interface CallerIdState {
    var callerPhoneNumber: String?
}
