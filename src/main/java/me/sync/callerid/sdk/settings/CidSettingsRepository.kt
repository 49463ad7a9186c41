package me.sync.callerid.sdk.settings

import me.sync.callerid.calls.sim.SimCard

/**
 * The caller ID settings the host may supply itself; SettingsRepositoryImpl is the default.
 */
interface CidSettingsRepository {
    val incomingCallEnabled: Boolean

    /**
     * The SIM cards last read from the device.
     */
    var simCards: List<SimCard>
}
