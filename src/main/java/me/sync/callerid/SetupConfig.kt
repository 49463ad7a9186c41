package me.sync.callerid

import android.content.Context
import me.sync.callerid.sdk.CidGameSetupConfigProvider
import me.sync.callerid.sdk.CidSetupConfigProvider

/**
 * Where the setup screens find their config: the host's provider when it gave one, else the game
 * config.
 */
class SetupConfig(
    appContext: Context,
    configStorage: CidSetupConfigProvider?,
    gameSetupConfigProviderProvider: CidGameSetupConfigProvider,
) {
    val context: Context = appContext
    val configProvider: CidSetupConfigProvider? = configStorage
    val gameSetupConfigSource: CidGameSetupConfigProvider = gameSetupConfigProviderProvider
}
