/*
 * Keeps the caller ID, privacy and general settings plus the permission checker as public
 * properties.
 */
package me.sync.callerid

import me.sync.callerid.sdk.settings.CidSettingsRepository

class TopSpammersUpdatePolicy(
    val callerIdSettings: CallerIdSettings,
    val privacySettings: PrivacySettingsRepository,
    val settingsRepository: CidSettingsRepository,
    val checkPermissionUseCase: CheckPermissionUseCase,
)
