package me.sync.callerid;

import me.sync.callerid.internal.db.SdkDatabase;

/**
 * The database the suggested name queries run on.
 */
public final class SuggestedNameQueries {
    public final SdkDatabase database;

    public SuggestedNameQueries(SdkDatabase database) {
        this.database = database;
    }
}
