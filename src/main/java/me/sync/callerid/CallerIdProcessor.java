package me.sync.callerid;

/**
 * Shows the caller ID of a number over other apps and takes it away again.
 */
public interface CallerIdProcessor {

    void show(String phoneNumber, boolean isOutgoingShown);

    void hide();
}
