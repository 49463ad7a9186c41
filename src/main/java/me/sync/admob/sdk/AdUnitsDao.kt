package me.sync.admob.sdk

interface AdUnitsDao {

    fun getAdUnit(type: String): AdUnit?

    fun insertAll(adUnits: List<AdUnit>)

    fun deleteAll()
}
