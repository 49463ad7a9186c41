package me.sync.callerid

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The special permissions some devices keep apart (display pop-ups, show on the lock screen) are
 * granted on the app's details page in the system settings.
 */
object SpecialPermissionChecker {

    /**
     * Opens the app's details page; returns whether it could be opened.
     */
    @JvmStatic
    fun request(activity: Activity): Boolean {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        if (intent.resolveActivity(activity.packageManager) == null) return false
        activity.startActivity(intent)
        return true
    }
}
