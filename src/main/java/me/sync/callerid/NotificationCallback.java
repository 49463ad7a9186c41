/*
 * Receives a ServiceCloser on each notification, plus inherited service lifecycle hooks.
 */
package me.sync.callerid;

import me.sync.callerid.sdk.IServiceLifecycle;

public interface NotificationCallback extends IServiceLifecycle {
   void onNotification(ServiceCloser closer);
}
