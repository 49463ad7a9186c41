/*
 * Builds SdkDatabase on Room's runtime classes. createOpenHelper creates the schema from CREATE
 * and opens the file through the configured SQLite factory. The invalidation tracker watches
 * TABLES, and clearAllTables empties those tables in one transaction. Each DAO accessor builds its
 * DAO on the first call under the instance lock. TABLES and CREATE must be kept in step: a table
 * that is created but not listed is never dropped, cleared or tracked.
 */
package me.sync.callerid.internal.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import me.sync.admob.sdk.AdUnitsDao;
import me.sync.admob.sdk.AdUnitsDaoImpl;
import me.sync.callerid.BlockListDao;
import me.sync.callerid.BlockListDaoImpl;
import me.sync.callerid.CacheDao;
import me.sync.callerid.CacheDaoImpl;
import me.sync.callerid.CallerDao;
import me.sync.callerid.OfflineCallerIdDaoImpl;
import me.sync.callerid.SuggestedNameDao;
import me.sync.callerid.SuggestedNameDaoImpl;
import me.sync.callerid.TopNamesDao;
import me.sync.callerid.TopNamesDaoImpl;
import me.sync.callerid.TopSpammerDao;
import me.sync.callerid.TopSpammerDaoImpl;

/**
 * What Room's annotation processor would generate for SdkDatabase: the schema, the open helper
 * and the DAOs, each made once.
 */
public final class SdkDatabase_Impl extends SdkDatabase {

    /**
     * The names used for dropping, clearing and invalidation tracking; each has a CREATE statement
     * below.
     */
    private static final String[] TABLES = {"offline_caller_id", "cachedCallerId", "suggestedName", "adUnits", "blockList", "topSpammer"};

    /**
     * IF NOT EXISTS lets createAllTables run against an existing table without error; blockList
     * keeps each normalizedPhoneNumber once through UNIQUE.
     */
    private static final String[] CREATE = {
        "CREATE TABLE IF NOT EXISTS `offline_caller_id` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `phone_number` TEXT, `thumbnail_path` TEXT, `photo_path` TEXT, `reported_as_spam` INTEGER NOT NULL, `is_big_spammer` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `cachedCallerId` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fetchedTime` INTEGER NOT NULL, `normalizedPhoneNumber` TEXT, `contactName` TEXT, `numOfReportedAsSpam` INTEGER NOT NULL, `isBigSpammer` INTEGER NOT NULL, `contactPhotoThumbnailUrl` TEXT, `contactPhotoUrl` TEXT, `country` TEXT, `countryCode` TEXT, `region` TEXT, `errorCode` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `suggestedName` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `normalizedPhoneNumber` TEXT, `suggestedName` TEXT, `suggestedAsSpammer` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `adUnits` (`type` TEXT PRIMARY KEY NOT NULL, `unitId` TEXT)",
        "CREATE TABLE IF NOT EXISTS `blockList` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `normalizedPhoneNumber` TEXT NOT NULL UNIQUE)",
        "CREATE TABLE IF NOT EXISTS `topSpammer` (`normalizedPhoneNumber` TEXT PRIMARY KEY NOT NULL)",
    };

    /**
     * Each field is null until its accessor first runs.
     */
    private CallerDao callerDao;
    private CacheDao cacheDao;
    private SuggestedNameDao suggestedNameDao;
    private TopNamesDao topNamesDao;
    private BlockListDao blockListDao;
    private TopSpammerDao topSpammerDao;
    private AdUnitsDao adUnitsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1, which Room compares with the version stored in the file when opening
        // it.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs the statements in array order when the database file is first created.
                for (String sql : CREATE) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    // Names come only from TABLES; backticks quote each one.
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports every existing schema as valid, so opening never fails this check.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the opened database on RoomDatabase, then lets the invalidation tracker
                // set up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        // Room writes this identity hash into the file and compares it on each open; both hash
        // arguments are the same string.
        SupportSQLiteOpenHelper.Callback callback =
                new RoomOpenHelper(config, delegate, "cid_sdk_schema_1", "cid_sdk_schema_1");
        return config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context)
                        .name(config.name)
                        .callback(callback)
                        .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers hear of changes only to the tables named in TABLES.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the configuration allows main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All deletes commit together; an exception before setTransactionSuccessful rolls
            // every one back.
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the changes into the main
            // file, and VACUUM then shrinks it; SQLite refuses VACUUM inside a transaction, hence
            // the check.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public synchronized CallerDao callerDao() {
        // Built on the first call and returned on every later one; synchronized keeps two threads
        // from each building one.
        if (callerDao == null) {
            callerDao = new OfflineCallerIdDaoImpl(this);
        }
        return callerDao;
    }

    @Override
    public synchronized CacheDao cacheDao() {
        if (cacheDao == null) {
            cacheDao = new CacheDaoImpl(this);
        }
        return cacheDao;
    }

    @Override
    public synchronized SuggestedNameDao suggestedNameDao() {
        if (suggestedNameDao == null) {
            suggestedNameDao = new SuggestedNameDaoImpl(this);
        }
        return suggestedNameDao;
    }

    @Override
    public synchronized TopNamesDao topNamesDao() {
        if (topNamesDao == null) {
            topNamesDao = new TopNamesDaoImpl(this);
        }
        return topNamesDao;
    }

    @Override
    public synchronized BlockListDao blockListDao() {
        if (blockListDao == null) {
            blockListDao = new BlockListDaoImpl(this);
        }
        return blockListDao;
    }

    @Override
    public synchronized TopSpammerDao topSpammerDao() {
        if (topSpammerDao == null) {
            topSpammerDao = new TopSpammerDaoImpl(this);
        }
        return topSpammerDao;
    }

    @Override
    public synchronized AdUnitsDao adUnitsDao() {
        if (adUnitsDao == null) {
            adUnitsDao = new AdUnitsDaoImpl(this);
        }
        return adUnitsDao;
    }
}
