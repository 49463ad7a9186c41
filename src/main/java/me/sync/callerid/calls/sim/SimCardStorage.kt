/*
 * Keeps the SIM card list in CidSettingsRepository's simCards property, reading and writing it
 * directly.
 */
package me.sync.callerid.calls.sim

import me.sync.callerid.sdk.settings.CidSettingsRepository

class SimCardStorage(private val settingsRepository: CidSettingsRepository) : ISimCardStorage {

    override fun getSimCards(): List<SimCard> = settingsRepository.simCards

    override fun saveSimCards(simCards: List<SimCard>) {
        settingsRepository.simCards = simCards
    }
}
