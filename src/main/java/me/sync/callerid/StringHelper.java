/*
 * Appends a boolean's text to a name; for example ("dark", true) gives "darktrue".
 */
package me.sync.callerid;

public final class StringHelper {

    public static String appendBoolean(String name, boolean value) {
        return new StringBuilder(name)
                .append(value)
                .toString();
    }

}
