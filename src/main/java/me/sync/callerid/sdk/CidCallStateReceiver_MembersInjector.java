/*
 * Completes a CidCallStateReceiver after it is constructed by writing seven of its fields, each
 * from its own provider. injectMembers pulls one value from each provider and hands it to the
 * matching static setter in a fixed order: call state, permission checker, session controller, ad
 * loader, consent use case, settings, then blocker. Each setter only assigns its field, so the
 * static setters can also be called one at a time with values obtained elsewhere.
 */
package me.sync.callerid.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.sync.admob.sdk.ICompositeAdLoader;
import me.sync.callerid.CallerIdSettings;
import me.sync.callerid.CallerIdState;
import me.sync.callerid.CallSessionController;
import me.sync.callerid.PermissionChecker;
import me.sync.callerid.UpdateConsentBeforePreloadUseCase;

public final class CidCallStateReceiver_MembersInjector implements MembersInjector<CidCallStateReceiver> {
  private final Provider<CallerIdState> phoneCallStateProvider;

  private final Provider<PermissionChecker> checkPermissionUseCaseProvider;

  /**
   * Supplies the CallSessionController that is stored in the receiver's privacySettingsRepository
   * field.
   */
  private final Provider<CallSessionController> privacySettingsRepositoryProvider;

  private final Provider<ICompositeAdLoader> compositeAdLoaderProvider;

  private final Provider<UpdateConsentBeforePreloadUseCase> updateConsentBeforePreloadUseCaseProvider;

  /**
   * Supplies the CallerIdSettings that is stored as the receiver's internalSettingsRepository.
   */
  private final Provider<CallerIdSettings> internalSettingsRepositoryProvider;

  private final Provider<CidBlocker> blockerProvider;

  /**
   * Only stores the providers and does not call them, so no dependency is resolved until
   * injectMembers runs.
   */
  public CidCallStateReceiver_MembersInjector(Provider<CallerIdState> phoneCallStateProvider,
      Provider<PermissionChecker> checkPermissionUseCaseProvider,
      Provider<CallSessionController> privacySettingsRepositoryProvider,
      Provider<ICompositeAdLoader> compositeAdLoaderProvider,
      Provider<UpdateConsentBeforePreloadUseCase> updateConsentBeforePreloadUseCaseProvider,
      Provider<CallerIdSettings> internalSettingsRepositoryProvider,
      Provider<CidBlocker> blockerProvider) {
    this.phoneCallStateProvider = phoneCallStateProvider;
    this.checkPermissionUseCaseProvider = checkPermissionUseCaseProvider;
    this.privacySettingsRepositoryProvider = privacySettingsRepositoryProvider;
    this.compositeAdLoaderProvider = compositeAdLoaderProvider;
    this.updateConsentBeforePreloadUseCaseProvider = updateConsentBeforePreloadUseCaseProvider;
    this.internalSettingsRepositoryProvider = internalSettingsRepositoryProvider;
    this.blockerProvider = blockerProvider;
  }

  /**
   * Takes the same parameter order as the constructor; every parameter has a distinct Provider
   * type, so passing two arguments in swapped positions is a compile error.
   */
  public static MembersInjector<CidCallStateReceiver> create(
      Provider<CallerIdState> phoneCallStateProvider,
      Provider<PermissionChecker> checkPermissionUseCaseProvider,
      Provider<CallSessionController> privacySettingsRepositoryProvider,
      Provider<ICompositeAdLoader> compositeAdLoaderProvider,
      Provider<UpdateConsentBeforePreloadUseCase> updateConsentBeforePreloadUseCaseProvider,
      Provider<CallerIdSettings> internalSettingsRepositoryProvider,
      Provider<CidBlocker> blockerProvider) {
    return new CidCallStateReceiver_MembersInjector(phoneCallStateProvider, checkPermissionUseCaseProvider, privacySettingsRepositoryProvider, compositeAdLoaderProvider, updateConsentBeforePreloadUseCaseProvider, internalSettingsRepositoryProvider, blockerProvider);
  }

  /**
   * Resolves each provider exactly once per call and assigns the fields in the listed order. If a
   * get() throws, fields set earlier stay set and later ones keep their previous values, which can
   * leave the receiver partly injected. Calling this twice resolves every provider again and
   * overwrites all seven fields.
   */
  @Override
  public void injectMembers(CidCallStateReceiver instance) {
    injectPhoneCallState(instance, phoneCallStateProvider.get());
    injectCheckPermissionUseCase(instance, checkPermissionUseCaseProvider.get());
    injectPrivacySettingsRepository(instance, privacySettingsRepositoryProvider.get());
    injectCompositeAdLoader(instance, compositeAdLoaderProvider.get());
    injectUpdateConsentBeforePreloadUseCase(instance, updateConsentBeforePreloadUseCaseProvider.get());
    injectInternalSettingsRepository(instance, internalSettingsRepositoryProvider.get());
    injectBlocker(instance, blockerProvider.get());
  }

  /**
   * Each static setter writes one field directly with no null check, so passing null leaves that
   * field null.
   */
  public static void injectPhoneCallState(CidCallStateReceiver instance,
      CallerIdState phoneCallState) {
    instance.phoneCallState = phoneCallState;
  }

  public static void injectCheckPermissionUseCase(CidCallStateReceiver instance,
      PermissionChecker checkPermissionUseCase) {
    instance.checkPermissionUseCase = checkPermissionUseCase;
  }

  public static void injectPrivacySettingsRepository(CidCallStateReceiver instance,
      CallSessionController privacySettingsRepository) {
    instance.privacySettingsRepository = privacySettingsRepository;
  }

  public static void injectCompositeAdLoader(CidCallStateReceiver instance,
      ICompositeAdLoader compositeAdLoader) {
    instance.compositeAdLoader = compositeAdLoader;
  }

  public static void injectUpdateConsentBeforePreloadUseCase(CidCallStateReceiver instance,
      UpdateConsentBeforePreloadUseCase updateConsentBeforePreloadUseCase) {
    instance.updateConsentBeforePreloadUseCase = updateConsentBeforePreloadUseCase;
  }

  public static void injectInternalSettingsRepository(CidCallStateReceiver instance,
      CallerIdSettings internalSettingsRepository) {
    instance.internalSettingsRepository = internalSettingsRepository;
  }

  /**
   * Runs last in the injectMembers sequence, so the blocker is still unset if any earlier provider
   * fails.
   */
  public static void injectBlocker(CidCallStateReceiver instance, CidBlocker blocker) {
    instance.blocker = blocker;
  }
}
