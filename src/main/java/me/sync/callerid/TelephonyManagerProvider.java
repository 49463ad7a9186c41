/*
 * A Function0 that builds a TelephonyManager on each invoke, so the system service is fetched only
 * when a caller asks for it.
 */
package me.sync.callerid;

import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import kotlin.jvm.functions.Function0;

/**
 * Creates the TelephonyManager of one subscription; an invalid subscription id gives the default
 * one.
 */
public final class TelephonyManagerProvider implements Function0<TelephonyManager> {

    private final Context context;
    private final int subscriptionId;

    public TelephonyManagerProvider(Context context, int subscriptionId) {
        this.context = context;
        this.subscriptionId = subscriptionId;
    }

    @Override
    public TelephonyManager invoke() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null system service is returned as null. INVALID_SUBSCRIPTION_ID (-1) returns the
        // default manager unscoped.
        if (manager == null || subscriptionId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return manager;
        }
        // createForSubscriptionId (API 24) returns a new manager bound to that id, for example 3,
        // and leaves the default manager unchanged.
        return manager.createForSubscriptionId(subscriptionId);
    }
}
