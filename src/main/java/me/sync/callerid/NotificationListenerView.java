/*
 * Connects to a CidNotificationListenerService. It receives the attached service and a call event
 * listener, is told of each posted notification, and learns when the listener disconnects.
 */
package me.sync.callerid;

import android.service.notification.StatusBarNotification;

import me.sync.callerid.sdk.CidNotificationListenerService;
import me.sync.callerid.sdk.IServiceLifecycle;

public interface NotificationListenerView extends IServiceLifecycle {
   void setCallEventListener(CallEventListener listener);

   void onNotificationPosted(StatusBarNotification sbn);

   void attachService(CidNotificationListenerService service);

   void onListenerDisconnected();
}
