/*
 * Empty Dagger module, exempted from the InstallIn check.
 */
package me.sync.callerid;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

@Module
@DisableInstallInCheck
public abstract class CallerIdBindings {

}
