/*
 * Mixes an int into a running hash as (value + hash) * next, wrapping on int overflow; for example
 * (3, 10, 31) gives 403.
 */
package me.sync.callerid;

public final class HashCodeHelper {

    public static int combineHashCode(int value, int hash, int next) {
        return (Integer.hashCode(value) + hash) * next;
    }

}
