/*
 * Shows the caller's number in a TextView window drawn over other apps and takes it down again.
 * The first show adds the window and later calls only swap its text, while hide removes it. The
 * view field links the two calls and is set only after addView succeeds.
 */
package me.sync.callerid

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import me.sync.callerid.calls.debug.Debug

/**
 * A plain view with the caller's number over other apps, added while drawing on top is allowed.
 */
abstract class CallerIdOverlay(
    private val application: Application,
    private val checkPermissionUseCase: PermissionChecker,
) : CallerIdProcessor {

    /**
     * Looked up on every access instead of cached, and taken from the application context, so it
     * does not depend on any activity.
     */
    private val windowManager: WindowManager
        get() = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Holds the overlay from a successful addView until the next hide.
     */
    private var view: TextView? = null

    override fun show(phoneNumber: String, isOutgoingShown: Boolean) {
        // Without the overlay permission nothing is added and nothing is thrown, and a number
        // shown earlier stays on screen.
        if (!checkPermissionUseCase.canDrawOverlay()) {
            Debug.Log.w(TAG, "show: drawing on top is not allowed")
            return
        }
        // A later show while the overlay is up only replaces the text, so repeated calls reuse the
        // one window.
        val current = view
        if (current != null) {
            current.text = phoneNumber
            return
        }
        val overlay = TextView(application).apply {
            text = phoneNumber
            textSize = 20f
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            setPadding(32, 32, 32, 32)
        }
        // TYPE_APPLICATION_OVERLAY is required from Android 8 (API 26) on, and older versions fall
        // back to the deprecated TYPE_PHONE.
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // The window is full width, as tall as the text and pinned to the top. It is not
        // focusable, so key input stays with the app below, and it shows over the lock screen.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.TOP }
        // addView can throw, for instance when the permission was withdrawn in between. view is
        // stored only after success, so the next show tries again.
        try {
            windowManager.addView(overlay, params)
            view = overlay
        } catch (e: RuntimeException) {
            Debug.Log.e(TAG, "show", e)
        }
    }

    override fun hide() {
        // Clearing view before removal means a failing removeView is only logged, and the next
        // show builds a fresh overlay.
        val current = view ?: return
        view = null
        try {
            windowManager.removeView(current)
        } catch (e: RuntimeException) {
            Debug.Log.e(TAG, "hide", e)
        }
    }

    companion object {
        private const val TAG = "CallerIdOverlay"
    }
}
