/*
 * Fetches the ad unit stored for a type, or null.
 */
package me.sync.admob.sdk

interface AdUnitsDao {

    fun getAdUnit(type: String): AdUnit?
}
