/*
 * Runs the cache DAO against the database that DatabaseModule builds under Robolectric. Rows are
 * inserted out of time order, the table is trimmed to the newest three, and it is read back raw to
 * check which rows remain and how each column is stored. Every DAO call goes through io. Rows are
 * compared as strings, with _id dropped.
 */
package me.sync.callerid

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheDaoImplTest {

    /**
     * Runs the block on the IO dispatcher and blocks until it returns, so database work stays off
     * the test thread.
     */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private val database = DatabaseModule.createDatabase(RuntimeEnvironment.getApplication())
    private val dao = database.cacheDao()

    /**
     * The number also seeds the name, so number "c" gives name "Name c". The id defaults to 0, and
     * the test relies on insert returning the id the row was given.
     */
    private fun entry(number: String, fetchedTime: Long, id: Long = 0) =
        CachedCallerIdEntity(id, fetchedTime, number, "Name $number", 3, true, null, "photo", "US", "+1", null, 7)

    // Every column but _id, oldest first
    private fun rows() = io {
        // Reads each column with getString, so integers and booleans come back as text, for
        // example "500" and "1", while SQL nulls stay null.
        database.query("SELECT * FROM cachedCallerId ORDER BY fetchedTime", null).use { c ->
            buildList { while (c.moveToNext()) add((1 until c.columnCount).map { if (c.isNull(it)) null else c.getString(it) }) }
        }
    }

    @Test
    fun cleanupKeepsTheNewestEntries() {
        // Inserted out of time order: the cleanup goes by fetchedTime, not by insertion
        listOf("a" to 300L, "b" to 100L, "c" to 500L, "d" to 200L, "e" to 400L).forEach { (n, t) ->
            io { dao.insert(entry(n, t)) }
        }

        io { dao.keepNewest(3) }

        // Because rows() drops _id, index 1 holds the number. Of the times 300, 100, 500, 200 and
        // 400, the three largest belong to a, e and c, listed from oldest to newest.
        assertEquals(listOf("a", "e", "c"), rows().map { it[1] })
        // Each stored column is checked in order: fetchedTime, number, name, the count 3, true
        // stored as "1", then the remaining values exactly as entry passed them.
        assertEquals(listOf("500", "c", "Name c", "3", "1", null, "photo", "US", "+1", null, "7"), rows().last())

        // The same id overwrites the row instead of adding one
        val id = io { dao.insert(entry("f", 600)) }
        io { dao.insert(entry("g", 700, id)) }
        // f adds a fourth row, and g, inserted under f's id, replaces it. The count stays at four,
        // and the last row by time now holds g.
        assertEquals(listOf("a", "e", "c", "g"), rows().map { it[1] })
    }
}
