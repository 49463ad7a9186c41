package me.sync.callerid;

/** The encoded table behind the shared-preferences names in SdkComponent; it holds no data here. */
public final class DeobfuscationData {
    public static final String[] chunks = new String[0];

    private DeobfuscationData() {}
}
