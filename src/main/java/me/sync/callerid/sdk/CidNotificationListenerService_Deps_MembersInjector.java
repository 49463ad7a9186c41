/*
 * Gives a CidNotificationListenerService.Deps holder its two dependencies after construction: a
 * NotificationListenerView in notificationDelegate and a CallStateListener in callStateDelegate.
 * injectMembers resolves the notification provider first and the call-state provider second. The
 * two static setters can also be used separately, one at a time.
 */
package me.sync.callerid.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.sync.callerid.CallStateListener;
import me.sync.callerid.NotificationListenerView;

public final class CidNotificationListenerService_Deps_MembersInjector implements MembersInjector<CidNotificationListenerService.Deps> {
  private final Provider<NotificationListenerView> notificationDelegateProvider;

  private final Provider<CallStateListener> callStateDelegateProvider;

  /**
   * Only stores the providers; neither one is resolved until injectMembers runs.
   */
  public CidNotificationListenerService_Deps_MembersInjector(
      Provider<NotificationListenerView> notificationDelegateProvider,
      Provider<CallStateListener> callStateDelegateProvider) {
    this.notificationDelegateProvider = notificationDelegateProvider;
    this.callStateDelegateProvider = callStateDelegateProvider;
  }

  public static MembersInjector<CidNotificationListenerService.Deps> create(
      Provider<NotificationListenerView> notificationDelegateProvider,
      Provider<CallStateListener> callStateDelegateProvider) {
    return new CidNotificationListenerService_Deps_MembersInjector(notificationDelegateProvider, callStateDelegateProvider);
  }

  /**
   * If the notification provider's get() throws, callStateDelegate is never assigned. If the
   * second get() throws, notificationDelegate has already been set.
   */
  @Override
  public void injectMembers(CidNotificationListenerService.Deps instance) {
    injectNotificationDelegate(instance, notificationDelegateProvider.get());
    injectCallStateDelegate(instance, callStateDelegateProvider.get());
  }

  public static void injectNotificationDelegate(CidNotificationListenerService.Deps instance,
      NotificationListenerView notificationDelegate) {
    instance.notificationDelegate = notificationDelegate;
  }

  /**
   * Assigns the field directly, without a null check.
   */
  public static void injectCallStateDelegate(CidNotificationListenerService.Deps instance,
      CallStateListener callStateDelegate) {
    instance.callStateDelegate = callStateDelegate;
  }
}
