package me.sync.callerid

import me.sync.admob.sdk.ConsentResult
import me.sync.callerid.calls.debug.Debug

/**
 * Runs once the consent request ended, whatever its result: the timeout is cancelled and the
 * setup goes on (onResult).
 */
class ConsentResultCallback(
    private val delegate: ConsentDelegate,
    private val onResult: () -> Unit,
) : (ConsentResult) -> Unit {
    override fun invoke(result: ConsentResult) {
        Debug.Log.v("ConsentDelegate", "${delegate.hashCode()} :: consent result $result")
        delegate.consentTimeout.cancel()
        onResult()
    }
}
