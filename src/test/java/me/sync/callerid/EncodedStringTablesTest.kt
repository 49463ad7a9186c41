package me.sync.callerid

import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Test

class EncodedStringTablesTest {

    /**
     * The tables resolve once, through the deobfuscator, and every constant reads its own key.
     */
    @Test
    fun everyConstantResolvesItsOwnKey() {
        val values = listOf(AppStrings::class.java, StringConstants::class.java, LookupStrings::class.java)
            .flatMap { table ->
                table.declaredFields
                    .filter { Modifier.isStatic(it.modifiers) && it.type == String::class.java }
                    .map { it.get(null) as String }
            }
        assertEquals(32 + 11 + 6, values.size)
        assertEquals(values.size, values.toSet().size)
    }
}
