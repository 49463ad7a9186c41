package me.sync.callerid

import android.content.Context
import android.content.Intent
import me.sync.callerid.sdk.CidReminderReceiver

/**
 * The reminder manager: a contact it accepts gets its call-back reminder from CidReminderReceiver.
 */
class DataSinkImpl(private val context: Context) : DataSink {
    override fun accept(contactInfo: ContactInfo) {
        context.sendBroadcast(
            Intent(context, CidReminderReceiver::class.java)
                .putExtra(CidReminderReceiver.EXTRA_PHONE_NUMBER, contactInfo.phoneNumber)
        )
    }
}
