/*
 * Posts a call-back reminder for the phone number carried in its intent. The receiver injects its
 * fields through `AppDependencies.callerIdEntryPoint` and hands the number to
 * `ReminderNotification.show`. An intent without the number does nothing.
 */
package me.sync.callerid.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import me.sync.callerid.AppDependencies
import me.sync.callerid.DataSink
import me.sync.callerid.NotificationDisplay
import me.sync.callerid.ReminderNotification

/**
 * Posts the call-back reminder for the number in its intent.
 */
open class CidReminderReceiver : BroadcastReceiver() {

    @Inject
    lateinit var notification: NotificationDisplay

    @Inject
    lateinit var reminderManager: DataSink

    @Inject
    lateinit var phoneNumberHelper: CidPhoneNumberHelper

    @Inject
    lateinit var reminderNotification: ReminderNotification

    override fun onReceive(context: Context, intent: Intent) {
        // Injection must come first, since `reminderNotification` is only set by it.
        AppDependencies.callerIdEntryPoint.injectReminderReceiver(this)
        val phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER) ?: return
        reminderNotification.show(phoneNumber)
    }

    companion object {
        /**
         * The sender must put the number under this key.
         */
        const val EXTRA_PHONE_NUMBER = "me.sync.callerid.extra.REMINDER_PHONE_NUMBER"
    }
}
