/*
 * Fills SimpleLruCache to its limit of 100 entries, reads key 1 to make it the most recent, then
 * adds a 101st entry. Key 2 is evicted and the size stays at 100.
 */
package me.sync.callerid

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SimpleLruCacheTest {

    @Test
    fun evictsTheLeastRecentlyUsedEntryBeyondOneHundredAndComparesBySizeOnly() {
        val lru = SimpleLruCache<Int, String>()
        (1..100).forEach { lru.cache.put(it, "v$it") }
        lru.cache.get(1) // 1 is now the most recently used, 2 the least
        lru.cache.put(101, "v101")

        assertNull(lru.cache.get(2))
        assertEquals("v1", lru.cache.get(1))
        assertEquals(100, lru.cache.size())
        // equals ignores the entries: a filled cache equals a new, empty one.
        assertEquals(SimpleLruCache<Int, String>(), lru)
    }
}
