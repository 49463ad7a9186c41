package me.sync.callerid

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import me.sync.callerid.calls.debug.Debug

/**
 * The permission to draw over other apps: whether it is granted, and the request through the
 * system's overlay settings screen, whose result comes back under REQUEST_CODE.
 */
class DrawOnTopPermissionDelegate(
    private val context: Context,
    private val checkPermissionUseCase: PermissionChecker,
) {

    /**
     * The request codes sent and not answered yet; cleared when the setup screen pauses.
     */
    val pendingRequests: MutableList<Int> = mutableListOf()

    val isGranted: Boolean
        get() = checkPermissionUseCase.canDrawOverlay()

    @Suppress("DEPRECATION")
    fun askPermission(fragment: Fragment) {
        Debug.Log.d(TAG, "askPermission")
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + context.packageName)
        )
        pendingRequests.add(REQUEST_CODE)
        fragment.startActivityForResult(intent, REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 40312
        private const val TAG = "DrawOnTopPermissionDelegate"
    }
}
