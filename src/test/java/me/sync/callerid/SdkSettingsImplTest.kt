package me.sync.callerid

import android.content.Context
import me.sync.callerid.ads.config.RemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkSettingsImplTest {

    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)

    private fun values(s: SdkSettingsImpl) = listOf(
        s.isCallerIdEnabled, s.isSpamFilterEnabled, s.isOverlayEnabled, s.isVibrateEnabled,
        s.isNotificationsEnabled, s.isAnalyticsEnabled, s.isTrackingEnabled, s.isAdsEnabled(),
        s.getIsPermissionGranted(), s.remoteConfig.requirement(), s.firstLaunchTime,
    )

    @Test
    fun valuesSurviveANewInstanceOnTheSamePreferences() {
        val settings = SdkSettingsImpl(preferences)
        settings.isCallerIdEnabled = false
        settings.setSpamFilterEnabled(false)
        settings.setOverlayEnabled(false)
        settings.setVibrateEnabled(true)
        settings.setNotificationsEnabled(false)
        settings.setAnalyticsEnabled(false)
        settings.setTrackingEnabled(false)
        settings.setAdsEnabled(false)
        settings.onBasePermissionsRequested()
        settings.remoteConfig = RemoteConfig(PermissionRequirement.DoNotRequest)

        assertEquals(values(settings), values(SdkSettingsImpl(preferences)))
        assertEquals(PermissionRequirement.DoNotRequest, SdkSettingsImpl(preferences).remoteConfig.requirement())
    }

    @Test
    fun configIsHeldUntilReloaded() {
        val settings = SdkSettingsImpl(preferences)
        assertEquals(PermissionRequirement.Required, settings.remoteConfig.requirement())
        SdkSettingsImpl(preferences).remoteConfig = RemoteConfig(PermissionRequirement.DoNotRequest)
        // Held in memory until reloaded
        assertEquals(PermissionRequirement.Required, settings.remoteConfig.requirement())
        settings.reload()
        assertEquals(PermissionRequirement.DoNotRequest, settings.remoteConfig.requirement())
    }
}
