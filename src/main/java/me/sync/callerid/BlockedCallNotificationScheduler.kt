package me.sync.callerid

import android.content.Context
import android.os.Handler
import android.os.Looper
import javax.inject.Provider

/**
 * Posts the blocked-call notification on the main thread, after the blocking has finished.
 */
class BlockedCallNotificationScheduler(
    private val context: Context,
    private val callerIdSettings: CallerIdSettings,
    private val notifier: Provider<BlockedCallNotifier>,
) {

    private val handler = Handler(Looper.getMainLooper())

    fun schedule(phoneNumber: String) {
        handler.post { notifier.get().showNotification(phoneNumber) }
    }
}
