/*
 * Groups the context, the application type and the game setup config provider; it has no methods.
 */
package me.sync.callerid

import android.content.Context
import me.sync.callerid.sdk.CidApplicationType
import me.sync.callerid.sdk.CidGameSetupConfigProvider

class ApplicationTypeResolver(
    val context: Context,
    val applicationType: CidApplicationType,
    val gameSetupConfigProvider: CidGameSetupConfigProvider,
)
