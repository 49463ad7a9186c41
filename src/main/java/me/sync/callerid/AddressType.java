/*
 * Address kinds, each with a fixed integer code; the codes (1, 4, 5, 7) are not ordinal positions.
 */
package me.sync.callerid;

public enum AddressType {
    HOME_PAGE(1),
    HOME(4),
    WORK(5),
    OTHER(7);

    public final int code;

    AddressType(int code) {
        this.code = code;
    }
}
