package me.sync.callerid;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import me.sync.callerid.internal.db.SdkDatabase;

/**
 * CacheDao over cachedCallerId, writing through CachedCallerIdInsertionAdapter and trimming
 * through CachedCallerIdCleanupStatement. Every method runs on the calling thread.
 */
public final class CacheDaoImpl implements CacheDao {

    private final SdkDatabase database;
    private final CachedCallerIdInsertionAdapter insertionAdapter;
    private final CachedCallerIdCleanupStatement cleanupStatement;

    public CacheDaoImpl(SdkDatabase database) {
        this.database = database;
        insertionAdapter = new CachedCallerIdInsertionAdapter(database);
        cleanupStatement = new CachedCallerIdCleanupStatement(database);
    }

    @Override
    public long insert(CachedCallerIdEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertionAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void keepNewest(int count) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = cleanupStatement.acquire();
        try {
            stmt.bindLong(1, count);
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            cleanupStatement.release(stmt);
        }
    }

    @Override
    public CachedCallerIdEntity findByNumber(String normalizedPhoneNumber) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM cachedCallerId WHERE normalizedPhoneNumber = ? ORDER BY fetchedTime DESC LIMIT 1", 1);
        if (normalizedPhoneNumber == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, normalizedPhoneNumber);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new CachedCallerIdEntity(
                    cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("fetchedTime")),
                    cursor.getString(cursor.getColumnIndexOrThrow("normalizedPhoneNumber")),
                    cursor.getString(cursor.getColumnIndexOrThrow("contactName")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("numOfReportedAsSpam")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("isBigSpammer")) != 0,
                    cursor.getString(cursor.getColumnIndexOrThrow("contactPhotoThumbnailUrl")),
                    cursor.getString(cursor.getColumnIndexOrThrow("contactPhotoUrl")),
                    cursor.getString(cursor.getColumnIndexOrThrow("country")),
                    cursor.getString(cursor.getColumnIndexOrThrow("countryCode")),
                    cursor.getString(cursor.getColumnIndexOrThrow("region")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("errorCode")));
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
