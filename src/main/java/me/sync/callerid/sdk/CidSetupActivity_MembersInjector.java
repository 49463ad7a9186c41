/*
 * Completes a CidSetupActivity after construction by writing seven fields, each taken from a
 * separate provider: a CallerIdScreen, a CallSessionController, a SetupConfig, a
 * CallerIdSetupStyler, a CidApplicationType, a ConsentDelegate and an AmplitudeTracker.
 * injectMembers resolves the providers in that fixed order and hands each value to a public static
 * setter that only assigns the field. Because the setters are independent, any one field can be
 * set on its own, and running injectMembers again overwrites all seven.
 */
package me.sync.callerid.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.sync.admob.analytics.AmplitudeTracker;
import me.sync.callerid.CallSessionController;
import me.sync.callerid.CallerIdScreen;
import me.sync.callerid.CallerIdSetupStyler;
import me.sync.callerid.ConsentDelegate;
import me.sync.callerid.SetupConfig;

public final class CidSetupActivity_MembersInjector implements MembersInjector<CidSetupActivity> {
  private final Provider<CallerIdScreen> setupViewControllerProvider;

  /**
   * Supplies the CallSessionController stored in the activity's privacySettingsRepository field.
   */
  private final Provider<CallSessionController> privacySettingsRepositoryProvider;

  /**
   * Its value is written to the activity field also named setupConfigProvider, which holds a
   * resolved SetupConfig.
   */
  private final Provider<SetupConfig> setupConfigProvider;

  /**
   * Supplies the CallerIdSetupStyler stored in the activity's setupLayout field.
   */
  private final Provider<CallerIdSetupStyler> setupLayoutProvider;

  private final Provider<CidApplicationType> applicationTypeProvider;

  private final Provider<ConsentDelegate> consentDelegateProvider;

  private final Provider<AmplitudeTracker> amplitudeTrackerProvider;

  /**
   * Stores the providers only, and nothing is resolved until injectMembers runs. Each parameter
   * has a distinct Provider type, so a misordered argument is a compile error.
   */
  public CidSetupActivity_MembersInjector(Provider<CallerIdScreen> setupViewControllerProvider,
      Provider<CallSessionController> privacySettingsRepositoryProvider,
      Provider<SetupConfig> setupConfigProvider,
      Provider<CallerIdSetupStyler> setupLayoutProvider,
      Provider<CidApplicationType> applicationTypeProvider,
      Provider<ConsentDelegate> consentDelegateProvider,
      Provider<AmplitudeTracker> amplitudeTrackerProvider) {
    this.setupViewControllerProvider = setupViewControllerProvider;
    this.privacySettingsRepositoryProvider = privacySettingsRepositoryProvider;
    this.setupConfigProvider = setupConfigProvider;
    this.setupLayoutProvider = setupLayoutProvider;
    this.applicationTypeProvider = applicationTypeProvider;
    this.consentDelegateProvider = consentDelegateProvider;
    this.amplitudeTrackerProvider = amplitudeTrackerProvider;
  }

  public static MembersInjector<CidSetupActivity> create(
      Provider<CallerIdScreen> setupViewControllerProvider,
      Provider<CallSessionController> privacySettingsRepositoryProvider,
      Provider<SetupConfig> setupConfigProvider,
      Provider<CallerIdSetupStyler> setupLayoutProvider,
      Provider<CidApplicationType> applicationTypeProvider,
      Provider<ConsentDelegate> consentDelegateProvider,
      Provider<AmplitudeTracker> amplitudeTrackerProvider) {
    return new CidSetupActivity_MembersInjector(setupViewControllerProvider, privacySettingsRepositoryProvider, setupConfigProvider, setupLayoutProvider, applicationTypeProvider, consentDelegateProvider, amplitudeTrackerProvider);
  }

  /**
   * Resolves the providers strictly in field order. If a get() throws, the fields already written
   * stay in place and the rest keep their earlier values, leaving the activity partly injected.
   */
  @Override
  public void injectMembers(CidSetupActivity instance) {
    injectSetupViewController(instance, setupViewControllerProvider.get());
    injectPrivacySettingsRepository(instance, privacySettingsRepositoryProvider.get());
    injectSetupConfigProvider(instance, setupConfigProvider.get());
    injectSetupLayout(instance, setupLayoutProvider.get());
    injectApplicationType(instance, applicationTypeProvider.get());
    injectConsentDelegate(instance, consentDelegateProvider.get());
    injectAmplitudeTracker(instance, amplitudeTrackerProvider.get());
  }

  public static void injectSetupViewController(CidSetupActivity instance,
      CallerIdScreen setupViewController) {
    instance.setupViewController = setupViewController;
  }

  public static void injectPrivacySettingsRepository(CidSetupActivity instance,
      CallSessionController privacySettingsRepository) {
    instance.privacySettingsRepository = privacySettingsRepository;
  }

  /**
   * Receives an already resolved SetupConfig and stores it as is, with no null check.
   */
  public static void injectSetupConfigProvider(CidSetupActivity instance,
      SetupConfig setupConfigProvider) {
    instance.setupConfigProvider = setupConfigProvider;
  }

  public static void injectSetupLayout(CidSetupActivity instance,
      CallerIdSetupStyler setupLayout) {
    instance.setupLayout = setupLayout;
  }

  public static void injectApplicationType(CidSetupActivity instance,
      CidApplicationType applicationType) {
    instance.applicationType = applicationType;
  }

  public static void injectConsentDelegate(CidSetupActivity instance,
      ConsentDelegate consentDelegate) {
    instance.consentDelegate = consentDelegate;
  }

  /**
   * Runs as the last setter, so amplitudeTracker is left unset when any earlier provider fails.
   */
  public static void injectAmplitudeTracker(CidSetupActivity instance,
      AmplitudeTracker amplitudeTracker) {
    instance.amplitudeTracker = amplitudeTracker;
  }
}
