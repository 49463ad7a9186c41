package me.sync.callerid

import android.content.Context
import me.sync.callerid.calls.flow.Optional
import me.sync.callerid.sdk.AuthTypeData
import me.sync.callerid.sdk.CidApplicationType
import me.sync.callerid.sdk.CidGameSetupConfig
import me.sync.callerid.sdk.CidGameSetupConfigProvider
import me.sync.callerid.sdk.CidNotificationListenerConfig
import me.sync.callerid.sdk.CidSetupConfigProvider
import me.sync.callerid.sdk.settings.CidSettingsRepository
import me.sync.callerid.sdk.settings.CidSettingsRouter

/**
 * What the SDK graph offers app-wide. The entry point and the host's app config are set once by
 * the SDK's init; services and configs read them from here.
 */
interface AppDependencies {

    /**
     * The configuration the host gives the SDK (SdkConfigImpl).
     */
    interface AppDependenciesProvider {
        fun getContext(): Context
        fun getClientName(): String?
        fun getNotificationIconRes(): Int?
        fun getLogoRes(): Int?
        fun getThemeRes(): Int?
        fun getApplicationType(): CidApplicationType
        fun getSetupConfigProvider(): Optional<CidSetupConfigProvider>
        fun getGameSetupConfigProvider(): Optional<CidGameSetupConfigProvider>
        fun getSettingsRepository(): Optional<CidSettingsRepository>
        fun getSettingsRouter(): Optional<CidSettingsRouter>
        fun getGameSetupConfig(): CidGameSetupConfig?
        fun getNotificationListenerConfig(): CidNotificationListenerConfig
        fun getAuthTypeData(): AuthTypeData
    }

    /**
     * The host app's own values; a null appNameResId means the SDK's default name.
     */
    class AppConfig(val appNameResId: Int? = null)

    companion object {
        lateinit var callerIdEntryPoint: CallerIdEntryPoint
        var appConfig: AppConfig = AppConfig()
    }
}
