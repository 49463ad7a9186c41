/*
 * Checks that SdkSettingsImpl keeps each setting in the SharedPreferences it is given: one
 * instance writes every value, and a second instance over the same preferences has to read them
 * all back. values() gathers the readings in a fixed order that matches the expected list.
 */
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

    /**
     * A private "settings" file of the Robolectric application, which both instances share.
     */
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)

    private fun values(s: SdkSettingsImpl) = listOf(
        s.isCallerIdEnabled, s.isSpamFilterEnabled, s.isOverlayEnabled, s.isVibrateEnabled,
        s.isNotificationsEnabled, s.isAnalyticsEnabled, s.isTrackingEnabled, s.isAdsEnabled(),
        s.getIsPermissionGranted(), s.remoteConfig.requirement(),
    )

    @Test
    fun valuesSurviveANewInstanceOnTheSamePreferences() {
        // Values are written through the property setter as well as the set* methods, so both
        // write paths are covered.
        val settings = SdkSettingsImpl(preferences)
        settings.isCallerIdEnabled = false
        settings.setSpamFilterEnabled(false)
        settings.setOverlayEnabled(false)
        settings.setVibrateEnabled(true)
        settings.setNotificationsEnabled(false)
        settings.setAnalyticsEnabled(false)
        settings.setTrackingEnabled(false)
        settings.setAdsEnabled(false)
        // This call is what makes getIsPermissionGranted read true in the second instance.
        settings.onBasePermissionsRequested()
        // The remote config has to survive the round trip with its DoNotRequest requirement.
        settings.remoteConfig = RemoteConfig(PermissionRequirement.DoNotRequest)

        assertEquals(listOf(false, false, false, true, false, false, false, false, true, PermissionRequirement.DoNotRequest),
            values(SdkSettingsImpl(preferences)))
    }
}
