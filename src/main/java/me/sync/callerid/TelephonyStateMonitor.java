/*
 * Watches call state for one SIM subscription, owning a CallStateListener2 bound to that
 * subscription and a lazily created TelephonyManager; stop detaches the listener from it.
 * TelephonyManagerProvider builds the manager only on the first getTelephonyManager or stop call.
 */
package me.sync.callerid;

import android.content.Context;
import android.telephony.TelephonyManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import me.sync.callerid.calls.debug.Debug;

public final class TelephonyStateMonitor implements TelephonyMonitor {

    public final int subscriptionId;
    public final CallStateListener2 listener;
    public final Lazy<TelephonyManager> telephonyManager;

    public TelephonyStateMonitor(
            int subscriptionId,
            Context context,
            CallStateCallback callback
    ) {
        this.subscriptionId = subscriptionId;
        this.listener = new CallStateListener2(callback, subscriptionId);
        this.telephonyManager = LazyKt.lazy(
                new TelephonyManagerProvider(context, subscriptionId)
        );
    }

    @Override
    public int getSubscriptionId() {
        return subscriptionId;
    }

    @Override
    public TelephonyManager getTelephonyManager() {
        return telephonyManager.getValue();
    }

    @Override
    public void onCallStateChanged(int callState, int phoneNumberSource, String phoneNumber) {
        listener.onCallStateChanged(callState, phoneNumber);
    }

    @Override
    public void stop() {
        // Calling getValue here creates the manager if it was never requested. LISTEN_NONE stops
        // all events for this listener, and failures are rethrown only in debug builds; otherwise
        // they are logged and stop returns normally.
        try {
            TelephonyManager tm = telephonyManager.getValue();
            if (tm != null) {
                tm.listen(listener, android.telephony.PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            if (Debug.INSTANCE.isDebug()) {
                throw e;
            }
            AppThreadChecks.logError(e);
        }
    }
}
