/*
 * Dagger module whose only content is the included AdsModule; DisableInstallInCheck lets it lack
 * an InstallIn scope.
 */
package me.sync.callerid;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

import me.sync.admob.sdk.di.AdsModule;

@Module(includes = AdsModule.class)
@DisableInstallInCheck
public final class AdsDaggerModule {
}
