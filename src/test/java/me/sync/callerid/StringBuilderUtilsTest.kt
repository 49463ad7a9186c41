/*
 * appendAll writes its arguments in order onto the given builder, writes null as "null" and
 * returns the same builder. appendSuffix also mutates the builder and returns its text, and
 * appendBoolean joins a prefix with the boolean's text.
 */
package me.sync.callerid

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class StringBuilderUtilsTest {

    @Test
    fun appendsInOrderWritingNullAsText() {
        val builder = StringBuilder("x")
        assertSame(builder, StringBuilderUtils.appendAll(builder, "a", null, "c"))
        assertEquals("xanullc", builder.toString())

        assertEquals("xanullc-;", StringBuilderUtils.appendSuffix(builder, "-", ';'))
        assertEquals("xanullc-;", builder.toString())

        assertEquals("isOn=false", StringHelper.appendBoolean("isOn=", false))
    }
}
