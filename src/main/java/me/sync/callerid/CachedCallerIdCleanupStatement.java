/*
 * Room shared statement that trims the cachedCallerId table down to its most recently fetched
 * rows.
 */
package me.sync.callerid;

import androidx.room.SharedSQLiteStatement;

import me.sync.callerid.internal.db.SdkDatabase;

public final class CachedCallerIdCleanupStatement extends SharedSQLiteStatement {
  public CachedCallerIdCleanupStatement(SdkDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // Rows are ordered newest fetchedTime first, and in SQLite LIMIT -1 means no limit, so OFFSET
    // ? skips the newest N rows and deletes all the rest. For example, binding 100 keeps the 100
    // most recent rows.
    return "DELETE FROM cachedCallerId WHERE _id IN (SELECT _id FROM cachedCallerId ORDER BY fetchedTime DESC LIMIT -1 OFFSET ?)";
  }
}
