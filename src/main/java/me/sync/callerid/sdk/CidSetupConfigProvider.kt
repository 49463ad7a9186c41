package me.sync.callerid.sdk

/**
 * Supplies the host's setup config for the current light or dark mode.
 */
fun interface CidSetupConfigProvider {
    fun provideSetupConfig(isDark: Boolean): CidSetupConfig?
}
