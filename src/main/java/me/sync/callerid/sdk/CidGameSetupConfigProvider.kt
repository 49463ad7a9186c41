/*
 * Supplies the game setup config; the `Impl` falls back to a default.
 */
package me.sync.callerid.sdk

interface CidGameSetupConfigProvider {
    val gameSetupConfig: CidGameSetupConfig
}
