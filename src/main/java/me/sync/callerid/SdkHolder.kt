package me.sync.callerid

/**
 * The SDK graph built by the SDK's init: the component, the host's configuration and the facade
 * the component hands over through injectMeSyncComponent.
 */
object SdkHolder {
    lateinit var sdkComponent: SdkComponent
    lateinit var dependencies: AppDependencies.AppDependenciesProvider
    lateinit var facade: SdkFacade
}
