/*
 * Checks the offline caller DAO against a database built by DatabaseModule: bulk insert, lookup by
 * number, clearing, and replacement by id. Every call runs through io, off the test thread.
 */
package me.sync.callerid

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OfflineCallerIdDaoImplTest {

    // Room refuses the main thread, which is the test's thread under Robolectric
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private val dao = DatabaseModule.createDatabase(RuntimeEnvironment.getApplication()).callerDao()

    @Test
    fun addsFindsAndClearsOfflineCallerIds() {
        io {
            dao.addAll(
                listOf(
                    OfflineCallerId(0, "Alice", "+15550001", "thumb", null, 2, true),
                    OfflineCallerId(0, null, "+15550002", null, null, 0, false),
                )
            )
        }

        // Compares the fields in constructor order: name, number, thumbnail, photo,
        // reportedAsSpam, isBigSpammer.
        val alice = io { dao.findByNumber("+15550001") }!!
        assertEquals(listOf("Alice", "+15550001", "thumb", null, 2, true),
            listOf(alice.name, alice.phoneNumber, alice.thumbnailPath, alice.photoPath, alice.reportedAsSpam, alice.isBigSpammer))
        // The second row was added too, yet its number is expected to find nothing.
        assertNull(io { dao.findByNumber("+15550002") })
        // After clear, even Alice's number must find nothing.
        io { dao.clear() }
        assertNull(io { dao.findByNumber("+15550001") })
    }

    @Test
    fun sameIdReplacesTheRowAndNullNumberFindsNothing() {
        // Both rows use id 7, so the second insert replaces the first row instead of adding a new
        // one.
        io { dao.addAll(listOf(OfflineCallerId(7, "Old", "+1555", null, null, 0, false))) }
        io { dao.addAll(listOf(OfflineCallerId(7, "New", "+1666", null, null, 1, false))) }

        // The old number is gone with the replaced row, and the new number finds the row that
        // still has id 7.
        assertNull(io { dao.findByNumber("+1555") })
        assertEquals(7L, io { dao.findByNumber("+1666") }!!.id)
        // A null number matches no row and returns null rather than throwing.
        assertNull(io { dao.findByNumber(null) })
    }
}
