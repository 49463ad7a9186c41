/*
 * Holds a context, caller and cache DAOs, backend API, permission guard, privacy settings, UUID
 * manager and device info repository as properties; no methods.
 */
package me.sync.callerid

import android.content.Context

class RemoteCallerInfoLoader(
    val context: Context,
    val callerDao: CallerDao,
    val cacheDao: CacheDao,
    val api: CallerIdApi,
    val permissionGuard: PermissionGuard,
    val privacySettings: PrivacySettingsRepository,
    val uuidManager: UuidManager,
    val deviceInfoRepository: DeviceInfoRepository,
)
