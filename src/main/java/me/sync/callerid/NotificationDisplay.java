package me.sync.callerid;

import android.app.Notification;

/**
 * Posts and clears the SDK's notifications by id.
 */
public interface NotificationDisplay {

    void show(int id, Notification notification);

    void cancel(int id);
}
