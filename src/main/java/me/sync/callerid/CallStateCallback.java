/*
 * Receives call state changes tagged with their subscription id and phone number.
 */
package me.sync.callerid;

public interface CallStateCallback {

    void onCallStateChanged(int callState, int subscriptionId, String phoneNumber);

}
