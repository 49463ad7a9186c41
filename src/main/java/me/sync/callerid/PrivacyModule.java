/*
 * An empty Dagger module; DisableInstallInCheck exempts it from Hilt's InstallIn requirement.
 */
package me.sync.callerid;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module
@DisableInstallInCheck
public abstract class PrivacyModule {
}
