package me.sync.admob.sdk

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * AdUnitsDao over the adUnits table (type TEXT PRIMARY KEY, unitId TEXT).
 */
class AdUnitsDaoImpl(private val db: RoomDatabase) : AdUnitsDao {

    override fun getAdUnit(type: String): AdUnit? {
        val query = SimpleSQLiteQuery("SELECT type, unitId FROM adUnits WHERE type = ?", arrayOf(type))
        db.openHelper.readableDatabase.query(query).use { cursor ->
            return if (cursor.moveToFirst()) AdUnit(cursor.getString(0), cursor.getString(1)) else null
        }
    }
}
