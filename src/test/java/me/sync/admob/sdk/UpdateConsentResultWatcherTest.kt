/*
 * Tests that `awaitResult` only takes a result given after its wait begins. It also checks that
 * the wait ends once one result arrives. The `start` lambda is where the result is given,
 * mimicking a consent flow that answers at once.
 */
package me.sync.admob.sdk

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UpdateConsentResultWatcherTest {

    private val watcher = UpdateConsentResultWatcher()

    @Test
    fun aResultGivenAtOnceByStartReachesTheWaiterAndEndsTheWait() = runBlocking {
        // `toList` only returns if the flow completes, so a one-element list shows the wait ended
        // after the first result.
        val results = watcher.awaitResult { watcher.onResult(ConsentResult.Denied) }.toList()

        assertEquals(listOf(ConsentResult.Denied), results)
    }

    @Test
    fun aResultFromBeforeTheWaitIsNotTaken() = runBlocking {
        watcher.onResult(ConsentResult.Success)

        // The earlier `Success` is not replayed; with nothing new, the 200 ms timeout gives null.
        val stale = withTimeoutOrNull(200) { watcher.awaitResult {}.first() }
        // A result given inside `start` of a fresh wait is received, even after an earlier wait
        // timed out.
        val fresh = watcher.awaitResult { watcher.onResult(ConsentResult.Error) }.first()

        assertNull(stale)
        assertEquals(ConsentResult.Error, fresh)
    }
}
