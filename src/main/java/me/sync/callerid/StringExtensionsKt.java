/*
 * Returns null for null, empty or whitespace-only text such as "  ", and otherwise the same string
 * unchanged.
 */
package me.sync.callerid;

import kotlin.text.StringsKt;

public final class StringExtensionsKt {

    public static final String nullIfBlank(String text) {
        if (text == null) {
            return null;
        }
        if (!StringsKt.isBlank(text)) {
            return text;
        }
        return null;
    }
}
