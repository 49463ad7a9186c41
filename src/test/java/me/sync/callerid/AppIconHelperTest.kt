/*
 * Checks that `AppIconHelper.getAppIcon` draws any installed app's icon drawable into a bitmap of
 * the drawable's size. It also checks that the helper returns null for a package that is not
 * installed.
 */
package me.sync.callerid

import android.graphics.drawable.GradientDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppIconHelperTest {

    @Test
    fun drawsAnInstalledAppsIconIntoABitmapAndGivesNullForAnUnknownPackage() {
        val app = RuntimeEnvironment.getApplication()
        // Not a bitmap drawable, as with adaptive icons
        val icon = GradientDrawable().apply { setSize(48, 32) }
        shadowOf(app.packageManager).setApplicationIcon(app.packageName, icon)

        // The bitmap takes the drawable's intrinsic size, here 48 by 32, so width and height must
        // match those numbers.
        val bitmap = AppIconHelper.getAppIcon(app.packageManager, app.packageName)!!

        assertEquals(listOf(48, 32), listOf(bitmap.width, bitmap.height))
        // An unknown package gives null rather than an exception.
        assertNull(AppIconHelper.getAppIcon(app.packageManager, "com.example.not.installed"))
    }
}
