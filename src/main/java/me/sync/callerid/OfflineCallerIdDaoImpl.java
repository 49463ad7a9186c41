/*
 * Stores offline caller-ID entries in the offline_caller_id table through Room: a batch insert, a
 * delete of all rows, and a lookup by phone number. Writes go through two helpers that the
 * constructor builds on the same database, an insertion adapter and a shared delete statement, and
 * each write runs in its own transaction. Every method first asserts that no suspending
 * transaction is in progress, so these blocking calls must not be made from inside one.
 */
package me.sync.callerid;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import me.sync.callerid.internal.db.SdkDatabase;

public final class OfflineCallerIdDaoImpl extends CallerDao {

    public final RoomDatabase database;
    public final OfflineCallerIdInserter insertionAdapter;
    public final OfflineCallerIdDeleter deleteStatement;

    public OfflineCallerIdDaoImpl(SdkDatabase database) {
        this.database = database;
        insertionAdapter = new OfflineCallerIdInserter(database);
        deleteStatement = new OfflineCallerIdDeleter(database);
    }

    @Override
    public void addAll(
            Collection<OfflineCallerId> callerIds) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
        // whole batch, so no partial set of rows is kept.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(callerIds);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired outside the transaction and released in the outer
        // finally, so it is returned even when the delete or commit fails.
        final SupportSQLiteStatement stmt = deleteStatement.acquire();
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(stmt);
        }
    }

    @Override
    public OfflineCallerId findByNumber(String number) {
        // Rows with a null name never match, so a number stored without a name yields null.
        final String sql = "SELECT * FROM offline_caller_id WHERE phone_number = ? AND name IS NOT NULL";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // Binding null makes the condition phone_number = NULL, which SQL never treats as true, so
        // a null number always returns null.
        if (number == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, number);
        }
        database.assertNotSuspendingTransaction();
        OfflineCallerId _result = null;
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
            // Columns are located by name, and a missing column throws instead of yielding a
            // partly filled entity.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
            final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_path");
            final int _cursorIndexOfReportedAsSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "reported_as_spam");
            final int _cursorIndexOfIsBigSpammer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_big_spammer");
            // Only the first row is read; if several rows share the number the rest are ignored,
            // and with no row the result stays null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                final String _tmpThumbnailPath;
                if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
                    _tmpThumbnailPath = null;
                } else {
                    _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
                }
                final String _tmpPhotoPath;
                if (_cursor.isNull(_cursorIndexOfPhotoPath)) {
                    _tmpPhotoPath = null;
                } else {
                    _tmpPhotoPath = _cursor.getString(_cursorIndexOfPhotoPath);
                }
                final int _tmpReportedAsSpam;
                _tmpReportedAsSpam = _cursor.getInt(_cursorIndexOfReportedAsSpam);
                // is_big_spammer is stored as an integer, and any non-zero value maps to true,
                // which matches the 1 or 0 the inserter writes; reported_as_spam stays a plain
                // int.
                final boolean _tmpIsBigSpammer;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsBigSpammer);
                _tmpIsBigSpammer = _tmp != 0;
                _result = new OfflineCallerId(_tmpId, _tmpName, _tmpPhoneNumber,
                        _tmpThumbnailPath, _tmpPhotoPath, _tmpReportedAsSpam, _tmpIsBigSpammer);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when reading throws.
            _cursor.close();
            statement.release();
        }
    }
}
