package me.sync.callerid.calls.common

import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.telecom.TelecomManager
import android.widget.Toast

fun Context.toast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Context.isDarkMode(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/**
 * The id of the raw resource with this file name (without extension), or 0 if there is none.
 */
fun Context.getRawIdentifier(fileName: String): Int = resources.getIdentifier(fileName, "raw", packageName)

/**
 * An android.resource Uri of the raw resource with this file name, or null if there is none.
 */
fun getRawResourceUri(context: Context, fileName: String): Uri? {
    val resId = context.getRawIdentifier(fileName)
    if (resId == 0) return null
    return Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(context.packageName)
        .appendPath(resId.toString())
        .build()
}

/**
 * The host application's label.
 */
fun Context.getSdkApplicationName(): String = applicationInfo.loadLabel(packageManager).toString()

fun Context.getDefaultDialerPackage(): String? =
    (getSystemService(Context.TELECOM_SERVICE) as? TelecomManager)?.defaultDialerPackage
