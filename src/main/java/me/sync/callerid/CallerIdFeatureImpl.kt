package me.sync.callerid

import android.app.Application
import me.sync.callerid.sdk.settings.CidSettingsRepository

/**
 * The caller ID overlay of incoming calls.
 */
class CallerIdFeatureImpl(
    application: Application,
    checkPermissionUseCase: PermissionChecker,
    private val settingsRepository: CidSettingsRepository,
) : CallerIdOverlay(application, checkPermissionUseCase), CallerIdFeature
