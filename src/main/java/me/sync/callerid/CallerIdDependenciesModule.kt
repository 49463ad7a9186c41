/*
 * Groups the UI, privacy, external, binding, ads and contacts modules into one Dagger module. Its
 * dependencies provider is read from SdkHolder lazily, on first access.
 */
package me.sync.callerid

import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck

@Module(
  includes = [
    UiModule::class,
    PrivacyModule::class,
    ExternalModule::class,
    CallerIdBindings::class,
    AdsDaggerModule::class,
    ContactsHiltModule::class,
  ]
)
@DisableInstallInCheck
class CallerIdDependenciesModule {
  val dependencies: Lazy<AppDependencies.AppDependenciesProvider> = lazy {
    SdkHolder.dependencies
  }
}
