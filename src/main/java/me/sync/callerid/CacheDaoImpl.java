/*
 * Stores backend caller IDs and trims the cache, each write in its own transaction on SdkDatabase.
 * Inserts go through an adapter that returns the new row id. Trimming binds the count to a shared
 * cleanup statement, which is acquired before use and released afterwards even when the delete
 * fails.
 */
package me.sync.callerid;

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
            // The id is returned only after the transaction is marked successful; if the adapter
            // throws, endTransaction rolls the insert back.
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
            // count is the only parameter of the cleanup SQL.
            stmt.bindLong(1, count);
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Release sits in the outer finally, so the acquired statement is handed back whether
            // or not the delete succeeded.
            cleanupStatement.release(stmt);
        }
    }
}
