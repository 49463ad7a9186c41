package me.sync.callerid

import me.sync.callerid.calls.debug.Debug

/**
 * Runs when the player gave the ads consent: the consent timeout is no longer needed.
 */
class ConsentRequestCallback(private val delegate: ConsentDelegate) : () -> Unit {
    override fun invoke() {
        Debug.Log.v("ConsentDelegate", "${delegate.hashCode()} :: consent accepted")
        delegate.consentTimeout.cancel()
    }
}
