/*
 * Works on a status bar notification for a given action: tests whether it matches, builds a compat
 * action for it, or invokes it and returns a boolean.
 */
package me.sync.callerid;

import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

public interface NotificationHandler {
   boolean matches(StatusBarNotification sbn, NotificationAction action);

   NotificationCompat.Action buildAction(StatusBarNotification sbn, NotificationAction action);

   boolean invokeAction(StatusBarNotification sbn, NotificationAction action);
}
