// Stand-in for the LSParanoid string-obfuscation runtime, which no registry serves.
// It decodes nothing: every key yields a token made from the key itself, so the tables stay unread.
package org.lsposed.lsparanoid;

public final class DeobfuscatorHelper {
    private DeobfuscatorHelper() {}

    public static String getString(long key, String[] chunks) {
        return "s" + Long.toHexString(key);
    }
}
