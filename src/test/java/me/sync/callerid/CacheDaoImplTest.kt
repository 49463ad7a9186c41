package me.sync.callerid

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheDaoImplTest {

    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private val dao = DatabaseModule.createDatabase(RuntimeEnvironment.getApplication()).cacheDao()

    private fun entry(number: String, fetchedTime: Long, id: Long = 0) =
        CachedCallerIdEntity(id, fetchedTime, number, "Name $number", 3, true, null, "photo", "US", "1", null, 0)

    private fun present(vararg numbers: String) = numbers.map { io { dao.findByNumber(it) } != null }

    @Test
    fun cleanupKeepsTheNewestEntries() {
        // Inserted out of time order: the cleanup goes by fetchedTime, not by insertion
        listOf("a" to 300L, "b" to 100L, "c" to 500L, "d" to 200L, "e" to 400L).forEach { (n, t) ->
            io { dao.insert(entry(n, t)) }
        }

        io { dao.keepNewest(3) }

        assertEquals(listOf(true, false, true, false, true), present("a", "b", "c", "d", "e"))
        val kept = io { dao.findByNumber("c") }!!
        assertEquals(listOf(500L, "Name c", 3, true, "photo", "US", "1", null, 0),
            listOf(kept.fetchedTime, kept.contactName, kept.numOfReportedAsSpam, kept.isBigSpammer,
                kept.contactPhotoUrl, kept.country, kept.countryCode, kept.region, kept.errorCode))
    }

    @Test
    fun cleanupBoundsAndReplacement() {
        io { dao.insert(entry("a", 1)) }
        io { dao.insert(entry("b", 2)) }

        io { dao.keepNewest(5) }
        assertEquals(listOf(true, true), present("a", "b"))

        // The same id overwrites the row instead of adding one
        val id = io { dao.insert(entry("c", 3)) }
        io { dao.insert(entry("d", 4, id)) }
        assertNull(io { dao.findByNumber("c") })
        assertNotNull(io { dao.findByNumber("d") })

        io { dao.keepNewest(0) }
        assertEquals(listOf(false, false, false), present("a", "b", "d"))
    }
}
