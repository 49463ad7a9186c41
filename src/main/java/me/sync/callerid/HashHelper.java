/*
 * Same mixing for a String's hashCode; a null value throws NullPointerException.
 */
package me.sync.callerid;

public final class HashHelper {

    public static int combineHash(String value, int hash, int next) {
        return (value.hashCode() + hash) * next;
    }


}
