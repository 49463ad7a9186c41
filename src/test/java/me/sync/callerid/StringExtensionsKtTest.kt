/*
 * nullIfBlank maps null and whitespace-only text (spaces, tab, newline) to null and returns any
 * other text unchanged, surrounding spaces included.
 */
package me.sync.callerid

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StringExtensionsKtTest {

    @Test
    fun nullIfBlankDropsBlankTextAndKeepsOtherTextUntrimmed() {
        assertNull(StringExtensionsKt.nullIfBlank(null))
        assertNull(StringExtensionsKt.nullIfBlank(" \t\n"))
        assertEquals("  a ", StringExtensionsKt.nullIfBlank("  a "))
    }
}
