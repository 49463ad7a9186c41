package me.sync.callerid;

/**
 * Clears the SDK's notifications by id.
 */
public interface NotificationDisplay {

    void cancel(int id);
}
