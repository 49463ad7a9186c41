package me.sync.callerid

import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck

@Module
@DisableInstallInCheck
class RepositoryModule {
  /**
   * SdkHolder.dependencies is read once, on first access.
   */
  val dependencies: Lazy<AppDependencies.AppDependenciesProvider> = lazy { SdkHolder.dependencies }
}
