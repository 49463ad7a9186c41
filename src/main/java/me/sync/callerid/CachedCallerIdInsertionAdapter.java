/*
 * Room insertion adapter for cachedCallerId rows. createQuery supplies an INSERT OR REPLACE
 * statement with twelve placeholders, and bind fills them from a CachedCallerIdEntity in the same
 * column order. Nullable text fields are bound as SQL NULL when they are null.
 */
package me.sync.callerid;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import me.sync.callerid.internal.db.SdkDatabase;

public final class CachedCallerIdInsertionAdapter extends EntityInsertionAdapter<CachedCallerIdEntity> {
  public CachedCallerIdInsertionAdapter(SdkDatabase database) {
    super(database);
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, CachedCallerIdEntity value) {
    // An id of 0 is turned into NULL by nullif in the query, so SQLite assigns a new _id. Any
    // other id replaces the existing row with that key.
    statement.bindLong(1, value.id);
    statement.bindLong(2, value.fetchedTime);
    if (value.normalizedPhoneNumber == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.normalizedPhoneNumber);
    }
    if (value.contactName == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.contactName);
    }
    statement.bindLong(5, value.numOfReportedAsSpam);
    // Booleans are stored as integers: 1 for true, 0 for false.
    statement.bindLong(6, value.isBigSpammer ? 1 : 0);
    if (value.contactPhotoThumbnailUrl == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.contactPhotoThumbnailUrl);
    }
    if (value.contactPhotoUrl == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.contactPhotoUrl);
    }
    if (value.country == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.country);
    }
    if (value.countryCode == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, value.countryCode);
    }
    if (value.region == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, value.region);
    }
    // The placeholder indexes in bind must match the column list in createQuery; adding or moving
    // a column means changing both, or values land in the wrong columns.
    statement.bindLong(12, value.errorCode);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `cachedCallerId` (`_id`,`fetchedTime`,`normalizedPhoneNumber`,`contactName`,`numOfReportedAsSpam`,`isBigSpammer`,`contactPhotoThumbnailUrl`,`contactPhotoUrl`,`country`,`countryCode`,`region`,`errorCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
  }
}
