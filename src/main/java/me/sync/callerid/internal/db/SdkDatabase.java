package me.sync.callerid.internal.db;

import androidx.room.RoomDatabase;

import me.sync.admob.sdk.AdUnitsDao;
import me.sync.callerid.BlockListDao;
import me.sync.callerid.CacheDao;
import me.sync.callerid.CallerDao;
import me.sync.callerid.SuggestedNameDao;
import me.sync.callerid.TopNamesDao;
import me.sync.callerid.TopSpammerDao;

/**
 * The SDK's Room database. No annotation processor runs, so SdkDatabase_Impl is written by hand;
 * Room.databaseBuilder finds it by name.
 */
public abstract class SdkDatabase extends RoomDatabase {

    public static final String NAME = "cid_sdk.db";

    public abstract CallerDao callerDao();

    public abstract CacheDao cacheDao();

    public abstract SuggestedNameDao suggestedNameDao();

    public abstract TopNamesDao topNamesDao();

    public abstract BlockListDao blockListDao();

    public abstract TopSpammerDao topSpammerDao();

    public abstract AdUnitsDao adUnitsDao();
}
