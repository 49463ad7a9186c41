package me.sync.callerid;

/** The encoded string table that AppStrings, StringConstants and LookupStrings read; it holds no data here. */
public final class EncodedStrings {
    public static final String[] encodedStrings = new String[0];

    private EncodedStrings() {}
}
