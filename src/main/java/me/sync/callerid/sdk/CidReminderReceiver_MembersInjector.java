/*
 * Injects four fields of a CidReminderReceiver after it is constructed: a NotificationDisplay, a
 * DataSink, a CidPhoneNumberHelper and a ReminderNotification, each from its own provider.
 * injectMembers resolves them in that order and passes each value to a static setter that only
 * writes the field. The setters are public and static, so a single field can be replaced without
 * building the injector.
 */
package me.sync.callerid.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.sync.callerid.DataSink;
import me.sync.callerid.NotificationDisplay;
import me.sync.callerid.ReminderNotification;

public final class CidReminderReceiver_MembersInjector implements MembersInjector<CidReminderReceiver> {
  private final Provider<NotificationDisplay> notificationProvider;

  /**
   * Supplies the DataSink that is stored in the receiver's reminderManager field.
   */
  private final Provider<DataSink> reminderManagerProvider;

  private final Provider<CidPhoneNumberHelper> phoneNumberHelperProvider;

  private final Provider<ReminderNotification> reminderNotificationProvider;

  /**
   * Nothing is resolved here; values are fetched from the providers on every injectMembers call,
   * so one injector can serve many receivers.
   */
  public CidReminderReceiver_MembersInjector(Provider<NotificationDisplay> notificationProvider,
      Provider<DataSink> reminderManagerProvider,
      Provider<CidPhoneNumberHelper> phoneNumberHelperProvider,
      Provider<ReminderNotification> reminderNotificationProvider) {
    this.notificationProvider = notificationProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.phoneNumberHelperProvider = phoneNumberHelperProvider;
    this.reminderNotificationProvider = reminderNotificationProvider;
  }

  public static MembersInjector<CidReminderReceiver> create(
      Provider<NotificationDisplay> notificationProvider,
      Provider<DataSink> reminderManagerProvider,
      Provider<CidPhoneNumberHelper> phoneNumberHelperProvider,
      Provider<ReminderNotification> reminderNotificationProvider) {
    return new CidReminderReceiver_MembersInjector(notificationProvider, reminderManagerProvider, phoneNumberHelperProvider, reminderNotificationProvider);
  }

  /**
   * Calls get() once per provider per call. A failure part-way through leaves the earlier fields
   * set and the later ones untouched.
   */
  @Override
  public void injectMembers(CidReminderReceiver instance) {
    injectNotification(instance, notificationProvider.get());
    injectReminderManager(instance, reminderManagerProvider.get());
    injectPhoneNumberHelper(instance, phoneNumberHelperProvider.get());
    injectReminderNotification(instance, reminderNotificationProvider.get());
  }

  public static void injectNotification(CidReminderReceiver instance,
      NotificationDisplay notification) {
    instance.notification = notification;
  }

  public static void injectReminderManager(CidReminderReceiver instance,
      DataSink reminderManager) {
    instance.reminderManager = reminderManager;
  }

  public static void injectPhoneNumberHelper(CidReminderReceiver instance,
      CidPhoneNumberHelper phoneNumberHelper) {
    instance.phoneNumberHelper = phoneNumberHelper;
  }

  public static void injectReminderNotification(CidReminderReceiver instance,
      ReminderNotification reminderNotification) {
    instance.reminderNotification = reminderNotification;
  }
}
