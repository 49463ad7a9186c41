package me.sync.callerid

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.WindowManager
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * Runs the main looper until condition holds, giving the IO dispatcher time in between.
 */
fun waitUntil(condition: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("condition not met")
}

/**
 * Lets pending main and IO work run when nothing observable is awaited.
 */
fun settle() {
    repeat(60) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

fun overlayViews(context: Context): List<View> =
    Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views
