package me.sync.admob.sdk

/**
 * Tells the ad loader about the active call: a call that starts preloads the ad the after-call
 * screen shows. Answering or finishing a call needs no ad work; the after-call screen loads it.
 */
class ActiveCallWatcher(private val adLoader: IAdCompositeLoader) {

    fun onIncomingCall(phoneNumber: String) {
        adLoader.preload()
    }

    fun onOutgoingCall(phoneNumber: String) {
        adLoader.preload()
    }

    fun onIncomingCallAnswered(phoneNumber: String) {
    }

    fun onPhoneCallFinished(phoneNumber: String, isIncomingCall: Boolean) {
    }
}

fun watchActiveCallEvents(adLoader: IAdCompositeLoader): ActiveCallWatcher = ActiveCallWatcher(adLoader)
