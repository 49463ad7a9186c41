/*
 * Reads device identity values. The version string is formatted with Locale.US so its digits stay
 * ASCII. getAndroidId logs any exception and returns null instead of throwing.
 */
package me.sync.callerid

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.Locale

object DeviceInfo {
  @JvmStatic
  fun getDeviceVersionInfo(): String {
    return String.format(
      Locale.US,
      "Android %s SDK %d",
      Build.VERSION.RELEASE,
      Build.VERSION.SDK_INT
    )
  }

  @SuppressLint("HardwareIds")
  @JvmStatic
  fun getAndroidId(context: Context): String? {
    return try {
      Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    } catch (ex: Exception) {
      logError(ex)
      null
    }
  }
}
