/*
 * Keeps its collaborators as public constructor properties: the API, the permission guard and
 * checker, the caller ID settings, two SharedPreferences instances, the ad units repository and a
 * payload builder.
 */
package me.sync.callerid

import android.content.Context
import android.content.SharedPreferences
import me.sync.admob.sdk.IAdUnitsRepository

class SyncSdkStateUseCase(
    val context: Context,
    val api: CallerIdApi,
    val permissionGuard: PermissionGuard,
    val prepareUserRequestUseCase: PrepareUserRequestUseCase,
    val callerIdSettings: CallerIdSettings,
    val checkPermissionUseCase: CheckPermissionUseCase,
    val defaultPreferences: SharedPreferences,
    val preferences: SharedPreferences,
    val adUnitsRepository: IAdUnitsRepository,
    val payloadBuilder: PayloadBuilder,
)
