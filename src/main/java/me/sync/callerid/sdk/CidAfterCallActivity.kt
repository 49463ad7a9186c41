/*
 * Shows what is known about a call that has just ended. `createIntent` packs the call id, number,
 * call type and start time into extras, and `onCreate` fills three text views from them. When the
 * ads setting is on, `onCreate` also adds the ads fragment on first creation. While the screen is
 * open, a receiver for a private action finishes it, so `sendDestroy` from anywhere in the app
 * closes it.
 */
package me.sync.callerid.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import me.sync.callerid.CallType
import me.sync.callerid.CallerIdSettings
import me.sync.callerid.CidAfterCallAdsFragment
import me.sync.callerid.SdkHolder
import me.sync.sdkcallerid.R

/**
 * The after-call screen: the number, type and start of the finished call, and the ad when ads are
 * enabled.
 */
class CidAfterCallActivity : FragmentActivity() {

    /**
     * Injected at the start of `onCreate`; read there to decide whether to add the ads fragment.
     */
    lateinit var userSettings: CallerIdSettings

    /**
     * Finishes the screen on the close action; registered in `onCreate` and unregistered in
     * `onDestroy`.
     */
    private val destroyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate`, so `userSettings` is already set when it is read
        // below.
        CidAfterCallActivity_MembersInjector.create(SdkHolder.sdkComponent.callerIdSettingsProvider).injectMembers(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cid_activity_after_call)

        // The safe calls let a layout without one of these views still open.
        findViewById<TextView>(R.id.cid_after_call_number)?.text = intent.getStringExtra(EXTRA_PHONE_NUMBER)
        findViewById<TextView>(R.id.cid_after_call_type)?.text = callType.name
        // A missing start time reads as 0L and is shown as the epoch's time of day in the local
        // zone.
        findViewById<TextView>(R.id.cid_after_call_start)?.text =
            DateFormat.getTimeFormat(this).format(intent.getLongExtra(EXTRA_START_TIME, 0L))

        // On recreation the fragment manager restores the fragment itself, so it is only added
        // when there is no saved state; otherwise two ad fragments would stack.
        if (savedInstanceState == null && userSettings.isAdsEnabled()) {
            supportFragmentManager.beginTransaction()
                .add(R.id.cid_after_call_ads, CidAfterCallAdsFragment())
                .commit()
        }

        val filter = IntentFilter(ACTION_DESTROY)
        // The three-argument form with an export flag exists from Android 13 on; not exported,
        // only broadcasts from inside the app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(destroyReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(destroyReceiver, filter)
        }
    }

    /**
     * A missing extra, or one that is not a `CallType`, falls back to `CallType.NONE`.
     */
    val callType: CallType
        get() = intent.getSerializableExtra(EXTRA_CALL_TYPE) as? CallType ?: CallType.NONE

    /**
     * Pairs with the registration in `onCreate`; leaving the receiver registered would leak it
     * past the activity.
     */
    override fun onDestroy() {
        unregisterReceiver(destroyReceiver)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_CALL_ID = "me.sync.callerid.extra.CALL_ID"
        const val EXTRA_PHONE_NUMBER = "me.sync.callerid.extra.PHONE_NUMBER"
        const val EXTRA_CALL_TYPE = "me.sync.callerid.extra.CALL_TYPE"
        const val EXTRA_START_TIME = "me.sync.callerid.extra.START_TIME"
        private const val ACTION_DESTROY = "me.sync.callerid.action.DESTROY_AFTER_CALL"

        /**
         * The call type goes in as a `Serializable` extra, which `callType` reads back with a safe
         * cast.
         */
        fun createIntent(
            context: Context,
            callId: String,
            phoneNumber: String,
            callType: CallType,
            startTime: Long,
        ): Intent = Intent(context, CidAfterCallActivity::class.java)
            .putExtra(EXTRA_CALL_ID, callId)
            .putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
            .putExtra(EXTRA_CALL_TYPE, callType)
            .putExtra(EXTRA_START_TIME, startTime)

        /**
         * Tells an open after-call screen to close.
         */
        @JvmStatic
        fun sendDestroy(context: Context) {
            // `setPackage` limits delivery to this app, which is where the not-exported receiver
            // lives.
            context.sendBroadcast(Intent(ACTION_DESTROY).setPackage(context.packageName))
        }
    }
}
