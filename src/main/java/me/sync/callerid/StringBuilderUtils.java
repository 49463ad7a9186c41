/*
 * Chained appends onto a StringBuilder owned by the caller, which both methods change in place.
 */
package me.sync.callerid;

public final class StringBuilderUtils {

    public static StringBuilder appendAll(StringBuilder builder,
                                   String first,
                                   String second,
                                   String third) {
        return builder.append(first)
                      .append(second)
                      .append(third);
    }

    /**
     * Returns the whole contents of the builder, not only the appended part. For example, a
     * builder holding "ab", text "c" and suffix ';' give "abc;".
     */
    public static String appendSuffix(StringBuilder builder, String text, char suffix) {
        return builder.append(text).append(suffix).toString();
    }
}
