/*
 * Implements the memberless TopNamesDao and keeps only the SdkDatabase it was given.
 */
package me.sync.callerid;

import me.sync.callerid.internal.db.SdkDatabase;

public final class TopNamesDaoImpl implements TopNamesDao {

    private final SdkDatabase database;

    public TopNamesDaoImpl(SdkDatabase database) {
        this.database = database;
    }
}
