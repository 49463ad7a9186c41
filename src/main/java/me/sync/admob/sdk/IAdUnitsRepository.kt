package me.sync.admob.sdk

interface IAdUnitsRepository {

    fun getAdUnit(type: String): AdUnit?

    /**
     * Replaces all stored ad units with the given ones.
     */
    fun saveAdUnits(adUnits: List<AdUnit>)
}
