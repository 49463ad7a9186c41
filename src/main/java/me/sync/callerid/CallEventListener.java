package me.sync.callerid;

/**
 * Both callbacks take a number and whether the call is outgoing, and return whether the call was
 * handled.
 */
public interface CallEventListener {

    boolean onCallFinished(String number, boolean isOutgoingCall);

    boolean onNotificationCall(String number, boolean isOutgoingCall);
}
