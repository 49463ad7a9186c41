/*
 * Matches notifications the owner's parser cannot read: invoke calls verifyNotMain, then returns
 * true exactly when parse gives null.
 */
package me.sync.callerid

import android.service.notification.StatusBarNotification

internal class NotificationPredicate(
  private val owner: NotificationListenerDelegate,
) : Function1<StatusBarNotification, Boolean> {
  override fun invoke(sbn: StatusBarNotification): Boolean {
    verifyNotMain()
    return owner.notificationMapper.notificationParser.parse(sbn) == null
  }
}
