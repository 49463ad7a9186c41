/*
 * Writes OfflineCallerId entities into offline_caller_id, mapping each field to a numbered
 * placeholder.
 */
package me.sync.callerid;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import me.sync.callerid.internal.db.SdkDatabase;

public final class OfflineCallerIdInserter extends EntityInsertionAdapter<OfflineCallerId> {

    public OfflineCallerIdInserter(SdkDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR REPLACE overwrites a row that conflicts on a key or unique column instead of failing;
        // nullif passes an id of 0 as NULL.
        return "INSERT OR REPLACE INTO `offline_caller_id`"
                + " (`_id`,`name`,`phone_number`,`thumbnail_path`,"
                + "`photo_path`,`reported_as_spam`,`is_big_spammer`)"
                + " VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement,
                     OfflineCallerId entity) {
        // Placeholder positions 1 to 7 follow the column list in the query, so a change to one
        // must be mirrored in the other.
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.name);
        }
        if (entity.phoneNumber == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.phoneNumber);
        }
        if (entity.thumbnailPath == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.thumbnailPath);
        }
        if (entity.photoPath == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.photoPath);
        }
        statement.bindLong(6, entity.reportedAsSpam);
        // The boolean is stored as 1 or 0, which findByNumber reads back with a non-zero test.
        statement.bindLong(7, entity.isBigSpammer ? 1L : 0L);
    }
}
