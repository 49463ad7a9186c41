package me.sync.callerid

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import me.sync.callerid.calls.common.getDefaultDialerPackage

object DefaultDialerChecker {

    /**
     * Whether this app is the default dialer, which sees the calls without the notification access.
     */
    @JvmStatic
    fun isDefault(context: Context): Boolean = context.getDefaultDialerPackage() == context.packageName

    /**
     * The system screen granting the notification access to serviceClass.
     */
    @JvmStatic
    fun createIntent(context: Context, serviceClass: Class<*>): Intent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent(Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS).putExtra(
                Settings.EXTRA_NOTIFICATION_LISTENER_COMPONENT_NAME,
                ComponentName(context, serviceClass).flattenToString()
            )
        } else {
            Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        }
}
