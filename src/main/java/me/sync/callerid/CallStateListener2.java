/*
 * Adapts the platform PhoneStateListener to CallStateCallback, adding the subscription id fixed at
 * construction to each state change it forwards.
 */
package me.sync.callerid;

import android.telephony.PhoneStateListener;

public final class CallStateListener2 extends PhoneStateListener {

    public final CallStateCallback callback;
    public final int subscriptionId;

    public CallStateListener2(CallStateCallback callback, int subscriptionId) {
        super();
        this.callback = callback;
        this.subscriptionId = subscriptionId;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        callback.onCallStateChanged(state, subscriptionId, phoneNumber);
    }
}
