/*
 * Checks that BooleanFlowWrapper forwards only the true values that a shared flow emits.
 */
package me.sync.callerid

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class BooleanFlowWrapperTest {

    @Test
    fun passesOnlyTrueValues() = runBlocking {
        val source = MutableSharedFlow<Boolean>()
        // UNDISPATCHED runs the collector up to its first suspension, so it is subscribed before
        // the first emit. This matters because a MutableSharedFlow without replay drops values
        // that no one collects. take(2) then ends the collection, so await returns.
        val seen = async(start = CoroutineStart.UNDISPATCHED) { BooleanFlowWrapper(source).take(2).toList() }

        listOf(true, false, false, true).forEach { source.emit(it) }

        assertEquals(listOf(true, true), seen.await())
    }
}
