/*
 * Exercises SuggestedNameDao from a database built by DatabaseModule.createDatabase, with every
 * test body run through io(). The first test takes one row through insert, lookups, counts, an
 * in-place upsert, observation and removal, while watching observeCount through a channel. The
 * second shows that an upsert adds unknown numbers and that the nullable spammer flag keeps null,
 * false and true apart.
 */
package me.sync.callerid

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SuggestedNameDaoImplTest {

    /**
     * Blocks the test thread until the body, run on the IO dispatcher, returns its result.
     */
    private fun <T> io(block: suspend CoroutineScope.() -> T): T = runBlocking(Dispatchers.IO, block)

    /**
     * JUnit creates a new test instance per method, so each test gets its own database from this
     * initializer.
     */
    private val dao = DatabaseModule.createDatabase(RuntimeEnvironment.getApplication()).suggestedNameDao()

    @Test
    fun insertsFindsCountsObservesUpsertsAndRemoves() = io {
        // An unlimited channel lets the collector send without suspending, and counts are received
        // in emission order; the first 0 shows that the flow emits its current value at once.
        val counts = Channel<Int>(Channel.UNLIMITED)
        val watcher = launch { dao.observeCount().collect { counts.send(it) } }
        assertEquals(0, counts.receive())

        val id = dao.insert(SuggestedName(0, "+1555", "Pizza", null))
        // The timeout turns a missing emission into a failure instead of a hang.
        assertEquals(1, withTimeout(5_000) { counts.receive() })
        assertEquals("Pizza", dao.findByNumber("+1555")!!.suggestedName)
        assertEquals(1, dao.countByNumber("+1555"))

        dao.upsertByNumber("+1555", SuggestedNameUpdate("Pizza Place", true))
        val updated = dao.findByNumber("+1555")!!
        // The id from the insert is unchanged, so the upsert updated the existing row instead of
        // adding one.
        assertEquals(listOf(id, "Pizza Place", true), listOf(updated.id, updated.suggestedName, updated.suggestedAsSpammer))
        assertEquals(1, dao.countByNumberSuspend("+1555"))
        assertEquals(listOf("Pizza Place"), dao.observeByNumber("+1555").first().map { it.suggestedName })

        // removeAll returns the number of deleted rows, here the one row inserted.
        assertEquals(1, dao.removeAll())
        assertEquals(0, dao.getCount())
        assertNull(dao.findByNumber("+1555"))
        // Cancelling the collector lets runBlocking return, since it waits for all of its
        // children.
        watcher.cancel()
    }

    @Test
    fun upsertAddsUnknownNumbersAndTheSpammerFlagKeepsThreeStates() = io {
        dao.insertAll(SuggestedNameBatch(listOf(SuggestedName(0, "+1", "A", null), SuggestedName(0, "+2", "B", false))))
        dao.upsertByNumber("+3", SuggestedNameUpdate("C", true))

        // Keyed by number, so a flag lost or coerced for any of the three rows changes the map.
        val all = dao.observeAll().first().associate { it.normalizedPhoneNumber to it.suggestedAsSpammer }
        assertEquals(mapOf("+1" to null, "+2" to false, "+3" to true), all)
        assertEquals(0, dao.countByNumber("+4"))
    }
}
