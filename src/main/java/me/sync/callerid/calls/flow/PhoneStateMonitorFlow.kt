package me.sync.callerid.calls.flow

import android.telephony.PhoneStateListener
import android.telephony.SubscriptionManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import me.sync.callerid.PhoneCallSnapshot
import me.sync.callerid.PhoneStateMonitor
import me.sync.callerid.TelephonyStateMonitor

/**
 * The call states of each active subscription, or of the default line when none is known, while
 * collected. Must be collected on the main thread: the platform calls the listeners on the thread
 * that made them.
 */
@Suppress("DEPRECATION")
fun PhoneStateMonitor.asFlow(): Flow<PhoneCallSnapshot> = callbackFlow {
    val ids = subscriptions.map { it.subscriptionId() }
        .ifEmpty { listOf(SubscriptionManager.INVALID_SUBSCRIPTION_ID) }
    val monitors = ids.map { id ->
        TelephonyStateMonitor(id, context) { state, subscriptionId, number ->
            trySend(PhoneCallSnapshot(state, subscriptionId, number))
        }
    }
    monitors.forEach { it.getTelephonyManager()?.listen(it.listener, PhoneStateListener.LISTEN_CALL_STATE) }
    awaitClose { monitors.forEach { it.stop() } }
}
