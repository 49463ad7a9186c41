/*
 * Logs, then runs onGranted every time onPermissionGranted is called; the granted flag is ignored,
 * so false triggers it too.
 */
package me.sync.callerid

import me.sync.callerid.calls.debug.Debug

class DrawOnTopPermissionCoroutine(
  private val onGranted: () -> Unit,
) {
  @Suppress("UNUSED_PARAMETER")
  suspend fun onPermissionGranted(granted: Boolean) {
    Debug.Log.d(TAG, "watchOverlayPermissionGranted -> verifyPermissions")
    onGranted()
  }

  companion object {
    private const val TAG = "DrawOnTopPermissionDelegate"
  }
}
