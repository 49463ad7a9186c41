/*
 * Checks the hash combiner, which computes (hash of value + running hash) × multiplier.
 */
package me.sync.callerid

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class HashHelperTest {

    @Test
    fun combinesAValueWithTheRunningHash() {
        // "a" hashes to 97, giving (97 + 1) × 31. A null value throws instead of hashing as zero.
        assertEquals((97 + 1) * 31, HashHelper.combineHash("a", 1, 31))
        assertEquals((5 + 1) * 31, HashCodeHelper.combineHashCode(5, 1, 31))
        assertThrows(NullPointerException::class.java) { HashHelper.combineHash(null, 1, 31) }
    }
}
