package me.sync.callerid.sdk

/**
 * Serves the game config given to the SDK, or the default config when none was given.
 */
class CidGameSetupConfigProviderImpl(gameSetupConfig: CidGameSetupConfig?) : CidGameSetupConfigProvider {
    override val gameSetupConfig: CidGameSetupConfig = gameSetupConfig ?: CidGameSetupConfig()
}
