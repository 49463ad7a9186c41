/*
 * Checks the timeOn flow operator. Values must pass through unchanged, and for each value that
 * meets the predicate, one line is logged under the tag with the time elapsed since collection
 * began.
 */
package me.sync.callerid

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class FlowTimerKtTest {

    @Test
    fun timeOnPassesValuesAndLogsTheTimeSinceCollectionStarted() = runBlocking {
        val timed = flow {
            // Two seconds pass inside the flow before its first value, and that is the time the
            // log must report.
            ShadowSystemClock.advanceBy(2, TimeUnit.SECONDS)
            emit(listOf("a", "b"))
            emit(listOf("c"))
        }.timeOn("Load", "contacts") { it.size > 1 }
        // Time passing before collection does not count: the timer is reset when collection starts
        ShadowSystemClock.advanceBy(5, TimeUnit.SECONDS)

        assertEquals(listOf(listOf("a", "b"), listOf("c")), timed.toList())
        // Only the two-item list meets the predicate, so exactly one line is logged. It reports
        // size 2 and 2000 ms: the two seconds inside the flow, not the five before collection.
        assertEquals(listOf("contacts: END :: size:2 total 2000"), ShadowLog.getLogsForTag("Load").map { it.msg })
    }
}
