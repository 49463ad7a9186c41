package me.sync.callerid.calls.sim

/**
 * Keeps the SIM cards last read from the device.
 */
interface ISimCardStorage {
    fun getSimCards(): List<SimCard>
    fun saveSimCards(simCards: List<SimCard>)
}
