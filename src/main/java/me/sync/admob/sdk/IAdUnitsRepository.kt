/*
 * Finds the ad unit for a type, or null when none exists.
 */
package me.sync.admob.sdk

interface IAdUnitsRepository {

    fun getAdUnit(type: String): AdUnit?
}
