package me.sync.callerid

import android.content.Context
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import me.sync.callerid.calls.sim.SimCardManager

/**
 * The call state of each active subscription, or of the default line when none is known.
 */
class PhoneStateMonitor(
    val context: Context,
    private val simCardManager: SimCardManager,
) {

    class Subscription(private val context: Context, private val id: Int) {
        fun subscriptionId(): Int = id

        fun telephonyManager(): TelephonyManager? = TelephonyManagerProvider(context, id).invoke()
    }

    val defaultTelephonyManager: Lazy<TelephonyManager> =
        lazy { context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager }

    /**
     * Empty without the phone permission.
     */
    val subscriptions: List<Subscription>
        get() = try {
            context.getSystemService(SubscriptionManager::class.java)
                ?.activeSubscriptionInfoList.orEmpty()
                .map { Subscription(context, it.subscriptionId) }
        } catch (e: SecurityException) {
            emptyList()
        }
}
