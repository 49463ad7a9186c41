/*
 * Checks that DeviceInfo combines the Android release and SDK level into one string and reads
 * ANDROID_ID from secure settings.
 */
package me.sync.callerid

import android.os.Build
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {

    @Test
    fun describesTheDeviceAndReadsItsAndroidId() {
        val app = RuntimeEnvironment.getApplication()
        // Stores a known ID first, so the value that is read back can be compared against it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")

        assertEquals("Android ${Build.VERSION.RELEASE} SDK ${Build.VERSION.SDK_INT}", DeviceInfo.getDeviceVersionInfo())
        assertEquals("a1b2c3", DeviceInfo.getAndroidId(app))
    }
}
