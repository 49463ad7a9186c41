/*
 * Answers the top spammer check with a raw existence query on the SdkDatabase.
 */
package me.sync.callerid;

import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;

import me.sync.callerid.internal.db.SdkDatabase;

public final class TopSpammerDaoImpl implements TopSpammerDao {

    private final SdkDatabase database;

    public TopSpammerDaoImpl(SdkDatabase database) {
        this.database = database;
    }

    @Override
    public boolean isTopSpammer(String normalizedPhoneNumber) {
        // SELECT 1 only tests whether a row exists; a null number equals nothing in SQL, so it
        // gives false.
        Cursor cursor = database.query(new SimpleSQLiteQuery(
                "SELECT 1 FROM topSpammer WHERE normalizedPhoneNumber = ?", new Object[]{normalizedPhoneNumber}));
        try {
            // True when at least one row matched, duplicates included.
            return cursor.moveToFirst();
        } finally {
            // Closed in finally, so the cursor is released on every path.
            cursor.close();
        }
    }
}
