/*
 * Injects a CidUnblockReceiver after construction with a CidPhoneNumberHelper, a BlockListUseCase
 * and a NotificationDisplay, each fetched from its own provider. injectMembers resolves them in
 * that order and passes each to a static setter that only writes the field, so a single field can
 * also be set directly.
 */
package me.sync.callerid.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.sync.callerid.BlockListUseCase;
import me.sync.callerid.NotificationDisplay;

public final class CidUnblockReceiver_MembersInjector implements MembersInjector<CidUnblockReceiver> {
  private final Provider<CidPhoneNumberHelper> phoneNumberHelperProvider;

  private final Provider<BlockListUseCase> blockListUseCaseProvider;

  private final Provider<NotificationDisplay> notificationProvider;

  /**
   * Holds the three providers without resolving them; resolution happens on every injectMembers
   * call.
   */
  public CidUnblockReceiver_MembersInjector(Provider<CidPhoneNumberHelper> phoneNumberHelperProvider,
      Provider<BlockListUseCase> blockListUseCaseProvider,
      Provider<NotificationDisplay> notificationProvider) {
    this.phoneNumberHelperProvider = phoneNumberHelperProvider;
    this.blockListUseCaseProvider = blockListUseCaseProvider;
    this.notificationProvider = notificationProvider;
  }

  public static MembersInjector<CidUnblockReceiver> create(
      Provider<CidPhoneNumberHelper> phoneNumberHelperProvider,
      Provider<BlockListUseCase> blockListUseCaseProvider,
      Provider<NotificationDisplay> notificationProvider) {
    return new CidUnblockReceiver_MembersInjector(phoneNumberHelperProvider, blockListUseCaseProvider, notificationProvider);
  }

  /**
   * If a get() throws part-way through, the fields assigned before it remain and the later ones
   * keep their previous values.
   */
  @Override
  public void injectMembers(CidUnblockReceiver instance) {
    injectPhoneNumberHelper(instance, phoneNumberHelperProvider.get());
    injectBlockListUseCase(instance, blockListUseCaseProvider.get());
    injectNotification(instance, notificationProvider.get());
  }

  public static void injectPhoneNumberHelper(CidUnblockReceiver instance,
      CidPhoneNumberHelper phoneNumberHelper) {
    instance.phoneNumberHelper = phoneNumberHelper;
  }

  public static void injectBlockListUseCase(CidUnblockReceiver instance,
      BlockListUseCase blockListUseCase) {
    instance.blockListUseCase = blockListUseCase;
  }

  /**
   * Performs a plain assignment, so a null argument leaves the field null.
   */
  public static void injectNotification(CidUnblockReceiver instance,
      NotificationDisplay notification) {
    instance.notification = notification;
  }
}
