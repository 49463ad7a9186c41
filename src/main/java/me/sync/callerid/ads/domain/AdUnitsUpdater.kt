/*
 * Holds what an ad units update draws on: the backend API, permission guard, preferences, ad units
 * repository, settings and payload builder. It declares no methods.
 */
package me.sync.callerid.ads.domain

import android.content.Context
import android.content.SharedPreferences
import me.sync.admob.sdk.IAdUnitsRepository
import me.sync.callerid.CallerIdApi
import me.sync.callerid.CallerIdSettings
import me.sync.callerid.PayloadBuilder
import me.sync.callerid.PermissionGuard

class AdUnitsUpdater(
    val context: Context,
    val callerIdApi: CallerIdApi,
    val permissionGuard: PermissionGuard,
    val sharedPreferences: SharedPreferences,
    val adUnitsRepository: IAdUnitsRepository,
    val callerIdSettings: CallerIdSettings,
    val payloadBuilder: PayloadBuilder,
)
