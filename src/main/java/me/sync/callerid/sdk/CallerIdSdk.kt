/*
 * Sets up the SDK in one call. `init` builds an `SdkConfigImpl` from the host's application type,
 * notification-listener config and optional game config, and stores it in `SdkHolder`. It then
 * builds the `SdkComponent` and publishes the component through `SdkHolder` and `AppDependencies`.
 * The receivers and services of the SDK inject themselves through
 * `AppDependencies.callerIdEntryPoint`, which in this code only `init` assigns, so `init` must run
 * before any of them receives work.
 */
package me.sync.callerid.sdk

import android.app.Application
import android.content.Context
import android.content.Intent
import me.sync.admob.sdk.di.AdsModule
import me.sync.callerid.AdsDaggerModule
import me.sync.callerid.AppDependencies
import me.sync.callerid.CallerIdDependenciesModule
import me.sync.callerid.DatabaseModule
import me.sync.callerid.NetworkModule
import me.sync.callerid.RepositoryModule
import me.sync.callerid.SdkComponent
import me.sync.callerid.SdkConfigImpl
import me.sync.callerid.SdkHolder
import me.sync.callerid.SdkSettings
import me.sync.callerid.calls.flow.asOptional
import me.sync.callerid.calls.theme.SdkTheme

/**
 * The SDK's start: the game calls init once, then launches the setup screen through a
 * SetupLauncher (CidSetupLauncher).
 */
object CallerIdSdk {

    /**
     * What the setup screen answered: its activity result code and data.
     */
    data class CidSetupResult(val resultCode: Int, val data: Intent?)

    /**
     * Implemented by the host to open the setup screen with the given links and colours.
     */
    interface SetupLauncher {
        fun launch(config: CidSetupConfig)
    }

    @JvmStatic
    @JvmOverloads
    fun init(
        context: Context,
        applicationType: CidApplicationType,
        gameSetupConfig: CidGameSetupConfig? = null,
        notificationListenerConfig: CidNotificationListenerConfig = CidNotificationListenerConfig(),
    ) {
        // Only the application context is kept, so no activity is held by the SDK's singletons.
        val application = context.applicationContext as Application
        val config = SdkConfigImpl(
            application, SdkSettings(applicationType), null, null, null, null,
            null.asOptional(), null.asOptional(), null, null, null,
            true, true, true, applicationType == CidApplicationType.Game,
            notificationListenerConfig.useNotificationLister, false, null, false, false, true,
            notificationListenerConfig, gameSetupConfig,
        )
        // Set before the component is built so the component can read the same config.
        SdkHolder.dependencies = config
        val component = SdkComponent(
            CallerIdDependenciesModule(), RepositoryModule(), DatabaseModule(), NetworkModule(),
            AdsDaggerModule(), AdsModule(), config, application, application,
        )
        SdkHolder.sdkComponent = component
        component.injectMeSyncComponent(SdkHolder)
        AppDependencies.callerIdEntryPoint = component
        // A `labelRes` of 0 means the app label is not a string resource, and `takeIf` turns that
        // into null.
        AppDependencies.appConfig =
            AppDependencies.AppConfig(application.applicationInfo.labelRes.takeIf { it != 0 })
        SdkTheme.init()
    }
}
