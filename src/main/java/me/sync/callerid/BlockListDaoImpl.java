/*
 * Reads and writes the blockList table with raw SQL against SdkDatabase, using the number exactly
 * as the caller passes it. The lookup runs a query and closes its cursor. Insert and delete share
 * one helper that compiles the statement, binds the number as its only argument and runs it inside
 * a transaction.
 */
package me.sync.callerid;

import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import me.sync.callerid.internal.db.SdkDatabase;

public final class BlockListDaoImpl implements BlockListDao {

    private final SdkDatabase database;

    public BlockListDaoImpl(SdkDatabase database) {
        this.database = database;
    }

    @Override
    public boolean isBlocked(String normalizedPhoneNumber) {
        Cursor cursor = database.query(new SimpleSQLiteQuery(
                "SELECT 1 FROM blockList WHERE normalizedPhoneNumber = ?", new Object[]{normalizedPhoneNumber}));
        try {
            // moveToFirst is true only when at least one row matched, so the selected constant is
            // never read.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    @Override
    public long insert(String normalizedPhoneNumber) {
        return write("INSERT OR REPLACE INTO blockList (normalizedPhoneNumber) VALUES (?)", normalizedPhoneNumber, true);
    }

    @Override
    public int delete(String normalizedPhoneNumber) {
        return (int) write("DELETE FROM blockList WHERE normalizedPhoneNumber = ?", normalizedPhoneNumber, false);
    }

    /**
     * With insert set, the helper returns executeInsert's new row id; otherwise it returns
     * executeUpdateDelete's count of affected rows, which delete casts to int.
     */
    private long write(String sql, String number, boolean insert) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = database.compileStatement(sql);
        statement.bindString(1, number);
        database.beginTransaction();
        try {
            long result = insert ? statement.executeInsert() : statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return result;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, so an exception
            // from the execute call rolls the write back; the statement is closed afterwards in
            // either case.
            database.endTransaction();
            try {
                statement.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
