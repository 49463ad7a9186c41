/*
 * Tests throttleFirst against Robolectric's shadow clock, advanced from inside the flow so each
 * emit sees a set time, and tests that ReusableCallerIdScope.clear cancels running jobs while
 * leaving the scope open for new launches.
 */
package me.sync.callerid.calls.flow

import android.os.Looper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class FlowExtTest {

    /**
     * Moves the shadow system clock forward, which is the clock the throttle windows are measured
     * on here.
     */
    private fun advance(millis: Long) = ShadowSystemClock.advanceBy(millis, TimeUnit.MILLISECONDS)

    @Test
    fun throttleFirstDropsValuesWithinTheWindowOfTheLastPassedValue() = runBlocking {
        val passed = flow {
            emit(1)
            advance(600)
            emit(2) // 600 ms after 1: dropped
            advance(400)
            emit(3) // 1000 ms after 1, the last passed value: passes although 2 came 400 ms ago
            emit(4) // same instant: dropped
            advance(999)
            emit(5) // 999 ms after 3: dropped
            advance(1)
            // 1000 ms after 3, so a value exactly one window after the last passed value gets
            // through.
            emit(6)
        }.throttleFirst(1L, TimeUnit.SECONDS).toList()

        assertEquals(listOf(1, 3, 6), passed)
    }

    @Test
    fun reusableScopeClearCancelsRunningJobsAndStaysUsable() {
        val scope = ReusableCallerIdScope.create()
        val first = scope.launch { awaitCancellation() }
        val second = scope.launch { awaitCancellation() }
        // Idling lets both launched jobs start and suspend in awaitCancellation.
        shadowOf(Looper.getMainLooper()).idle()

        scope.clear()
        // The idle lets the cancellation from clear complete before the jobs are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(first.isCancelled && second.isCancelled)
        var ranAfterClear = false
        // A launch after clear still runs, so the scope remains usable.
        scope.launch { ranAfterClear = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ranAfterClear)
    }
}
