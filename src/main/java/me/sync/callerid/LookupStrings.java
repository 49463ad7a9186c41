/*
 * Holds five constant strings, each resolved once at class initialization from the shared
 * EncodedStrings table by a fixed long key, plus a sixth that stays reassignable.
 */
package me.sync.callerid;

import org.lsposed.lsparanoid.DeobfuscatorHelper;

public final class LookupStrings {

    public static final String lookupString1 = DeobfuscatorHelper.getString(-968579071573L, me.sync.callerid.EncodedStrings.encodedStrings);
    public static final String lookupString2 = DeobfuscatorHelper.getString(-1170442534485L, me.sync.callerid.EncodedStrings.encodedStrings);
    public static final String lookupString3 = DeobfuscatorHelper.getString(-1247751945813L, me.sync.callerid.EncodedStrings.encodedStrings);
    public static final String lookupString4 = DeobfuscatorHelper.getString(-2935674093141L, me.sync.callerid.EncodedStrings.encodedStrings);
    public static final String lookupString5 = DeobfuscatorHelper.getString(-3038753308245L, me.sync.callerid.EncodedStrings.encodedStrings);
    /**
     * Unlike the five finals, this field can be reassigned; volatile makes a write from one thread
     * visible to reads on other threads.
     */
    public static volatile String volatileLookupString = DeobfuscatorHelper.getString(-3120357686869L, me.sync.callerid.EncodedStrings.encodedStrings);
}
