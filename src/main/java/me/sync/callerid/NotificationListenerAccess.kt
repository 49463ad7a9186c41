package me.sync.callerid

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationListenerAccess {

    /**
     * Whether the user gave this app notification access.
     */
    @JvmStatic
    fun isGranted(context: Context): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
}
