/*
 * Call-state callback that also exposes its TelephonyManager, a subscription id and a stop method.
 */
package me.sync.callerid;

import android.telephony.TelephonyManager;

public interface TelephonyMonitor extends CallStateCallback {

    TelephonyManager getTelephonyManager();

    int getSubscriptionId();

    void stop();
}
