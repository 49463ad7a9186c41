/*
 * Reusable compiled statement that deletes every row of offline_caller_id, with no filter.
 */
package me.sync.callerid;

import androidx.room.SharedSQLiteStatement;

import me.sync.callerid.internal.db.SdkDatabase;

public final class OfflineCallerIdDeleter extends SharedSQLiteStatement {

    public OfflineCallerIdDeleter(SdkDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM offline_caller_id";
    }
}
