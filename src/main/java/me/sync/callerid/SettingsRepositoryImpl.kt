/*
 * Implements CidSettingsRepository directly over the given SharedPreferences and reads each value
 * again on every access, so no value is cached here. The SIM card list is stored as one JSON
 * string, which SimCardStateConverter writes and parses.
 */
package me.sync.callerid

import android.content.Context
import android.content.SharedPreferences
import me.sync.callerid.calls.sim.SimCard
import me.sync.callerid.calls.sim.SimCardStateConverter
import me.sync.callerid.sdk.settings.CidSettingsRepository

/**
 * The default caller ID settings, kept in the SDK's preferences.
 */
class SettingsRepositoryImpl(
    private val context: Context,
    private val simCardStateConverter: SimCardStateConverter,
    private val preferences: SharedPreferences,
) : CidSettingsRepository {

    /**
     * Defaults to true when the key was never written.
     */
    override val incomingCallEnabled: Boolean
        get() = preferences.getBoolean(SettingsKeys.INCOMING_CALL_ENABLED, true)

    /**
     * When nothing is stored, fromJson receives null.
     */
    override var simCards: List<SimCard>
        get() = simCardStateConverter.fromJson(preferences.getString(SettingsKeys.SIM_CARDS, null))
        set(value) {
            // apply() updates the in-memory preferences at once and writes to disk asynchronously,
            // so a get right after this set already sees the new list.
            preferences.edit().putString(SettingsKeys.SIM_CARDS, simCardStateConverter.toJson(value)).apply()
        }
}
