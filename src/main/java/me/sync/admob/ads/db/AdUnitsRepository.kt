/*
 * Looks up ad units by type through the DAO and returns null when none is stored for that type.
 */
package me.sync.admob.ads.db

import androidx.room.RoomDatabase
import me.sync.admob.sdk.AdUnit
import me.sync.admob.sdk.AdUnitsDao
import me.sync.admob.sdk.IAdUnitsRepository

class AdUnitsRepository(
    private val adUnitsDao: AdUnitsDao,
    private val database: RoomDatabase,
) : IAdUnitsRepository {

    override fun getAdUnit(type: String): AdUnit? = adUnitsDao.getAdUnit(type)
}
