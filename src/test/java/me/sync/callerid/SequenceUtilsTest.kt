/*
 * Pins down SequenceUtils: toIndex turns 1-based indexes into 0-based ones, and copyPrefix returns
 * the first n defaults, with the exception each throws when its input is out of range.
 */
package me.sync.callerid

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SequenceUtilsTest {

    @Test
    fun convertsOneBasedIndexesAndCopiesPrefixesOfTheDefaults() {
        assertEquals(0, SequenceUtils.toIndex(1))
        assertThrows(NullPointerException::class.java) { SequenceUtils.toIndex(0) }

        assertArrayEquals(intArrayOf(1, 2, 3), SequenceUtils.copyPrefix(3))
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { SequenceUtils.copyPrefix(6) }
    }
}
