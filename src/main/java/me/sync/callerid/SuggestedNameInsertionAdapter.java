/*
 * Room insertion adapter for suggestedName rows: bind fills the four placeholders of the INSERT OR
 * REPLACE query, in column order.
 */
package me.sync.callerid;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import me.sync.callerid.internal.db.SdkDatabase;

public final class SuggestedNameInsertionAdapter extends EntityInsertionAdapter<SuggestedNameEntity> {
  public SuggestedNameInsertionAdapter(SdkDatabase database) {
    super(database);
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, SuggestedNameEntity value) {
    // An id of 0 becomes NULL through nullif, so SQLite assigns the key; a nonzero id replaces
    // that row.
    statement.bindLong(1, value.id);
    if (value.normalizedPhoneNumber == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.normalizedPhoneNumber);
    }
    if (value.suggestedName == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.suggestedName);
    }
    // The nullable Boolean has three states: null is bound as NULL, true as 1 and false as 0, so
    // "unknown" stays distinct from "not a spammer".
    final Integer spammerFlag = value.suggestedAsSpammer == null ? null : (value.suggestedAsSpammer ? 1 : 0);
    if (spammerFlag == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, spammerFlag);
    }
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `suggestedName` (`_id`,`normalizedPhoneNumber`,`suggestedName`,`suggestedAsSpammer`) VALUES (nullif(?, 0),?,?,?)";
  }
}
