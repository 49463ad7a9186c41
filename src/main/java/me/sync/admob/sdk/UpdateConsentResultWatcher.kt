package me.sync.admob.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.take

/**
 * Passes consent update results, which may come from another screen, to the party waiting for
 * them.
 */
class UpdateConsentResultWatcher {

    private val results = MutableSharedFlow<ConsentResult>(extraBufferCapacity = 1)

    fun onResult(result: ConsentResult) {
        results.tryEmit(result)
    }

    /**
     * Runs start once the watcher listens, so a result start gives at once is not lost, and emits
     * the first result that arrives from then on. Results from before are not replayed.
     */
    fun awaitResult(start: () -> Unit): Flow<ConsentResult> =
        results.onSubscription { start() }.take(1)
}
