package me.sync.callerid;

/**
 * Both callbacks take a number and an expectMissed flag, and return a boolean.
 */
public interface CallEventListener {

    boolean onCallFinished(String number, boolean expectMissed);

    boolean onNotificationCall(String number, boolean expectMissed);
}
