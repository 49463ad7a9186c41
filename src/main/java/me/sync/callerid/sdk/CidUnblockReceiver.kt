/*
 * Handles the unblock action on the blocked-call notification. `onReceive` injects its fields and
 * reads the number and notification id from the intent. It then keeps the broadcast alive with
 * `goAsync` while a coroutine removes the number from the block list and cancels the notification.
 * The pending result is finished whether or not the unblock succeeds.
 */
package me.sync.callerid.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.sync.callerid.AppDependencies
import me.sync.callerid.BlockListUseCase
import me.sync.callerid.NotificationDisplay
import me.sync.callerid.calls.flow.CallerIdScope

/**
 * The blocked-call notification's unblock action: takes the number off the block list and clears
 * the notification.
 */
open class CidUnblockReceiver : BroadcastReceiver() {

    @Inject
    lateinit var phoneNumberHelper: CidPhoneNumberHelper

    @Inject
    lateinit var blockListUseCase: BlockListUseCase

    @Inject
    lateinit var notification: NotificationDisplay

    override fun onReceive(context: Context, intent: Intent) {
        AppDependencies.callerIdEntryPoint.injectUnblockReceiver(this)
        val phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER) ?: return
        // -1, the default when the extra is missing, means there is no notification to cancel.
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)
        // The suspend call outlives `onReceive`, so `goAsync` holds the broadcast open until
        // `finish`.
        val pendingResult = goAsync()
        CallerIdScope.create().launch {
            try {
                blockListUseCase.unblock(phoneNumber)
                if (notificationId != -1) {
                    notification.cancel(notificationId)
                }
            } finally {
                // Finishing in `finally` releases the broadcast even when the unblock throws;
                // without it the broadcast would never be finished.
                pendingResult?.finish()
            }
        }
    }

    companion object {
        /**
         * Both keys must be set by whoever builds the notification's intent.
         */
        const val EXTRA_PHONE_NUMBER = "me.sync.callerid.extra.UNBLOCK_PHONE_NUMBER"
        const val EXTRA_NOTIFICATION_ID = "me.sync.callerid.extra.UNBLOCK_NOTIFICATION_ID"
    }
}
