/*
 * Builds and holds the caller-ID SDK's object graph by hand, in the manner of a Dagger component:
 * each dependency sits behind a Provider field, and most of those are wrapped in DoubleCheck so
 * that one instance is shared per SdkComponent. The init block fills the lateinit provider fields
 * through initProviders and then initSecondaryProviders. Each provider resolves its value through
 * SwitchProvider.get, whose when-branch, keyed by an integer id, builds the object from other
 * provider fields of the same component. The inject methods copy graph members into workers,
 * receivers, services, activities and view models, while the create methods and the
 * callStateManager getter return new, unshared helpers on every call.
 */
package me.sync.callerid

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences

import androidx.room.RoomDatabase

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.SingleCheck

import javax.inject.Provider

import me.sync.admob.ads.CidAdInitializer
import me.sync.admob.ads.composite.CompositeAdLoader
import me.sync.admob.ads.consent.CidAdsConsentManager
import me.sync.admob.ads.db.AdUnitsRepository
import me.sync.admob.analytics.AmplitudeAnalyticsHelper
import me.sync.admob.analytics.AmplitudeTracker
import me.sync.admob.analytics.IUserSession
import me.sync.admob.analytics.UserSession
import me.sync.admob.sdk.AdUnitsDao
import me.sync.admob.sdk.AdsPrefsHelper
import me.sync.admob.sdk.IAdCompositeLoader
import me.sync.admob.sdk.IAdLoaderSdkInternalSettingsRepository
import me.sync.admob.sdk.IAdUnitsRepository
import me.sync.admob.sdk.ICidAdsConsentManager
import me.sync.admob.sdk.ICidAdsInitializer
import me.sync.admob.sdk.ICompositeAdLoader
import me.sync.admob.sdk.RequestAdsConsentUseCase
import me.sync.admob.sdk.UpdateConsentResultWatcher
import me.sync.admob.sdk.UpdateConsentUseCase
import me.sync.admob.sdk.di.AdsModule
import me.sync.admob.sdk.di.`AdsModule_ProvideAdUnitsRepository$ADSModule_releaseFactory`
import me.sync.admob.sdk.di.`AdsModule_ProvideAdsConsentManager$ADSModule_releaseFactory`
import me.sync.admob.sdk.di.`AdsModule_ProvideCidAdInitializer$ADSModule_releaseFactory`
import me.sync.admob.sdk.di.`AdsModule_ProvideCompositeAdLoader$ADSModule_releaseFactory`
import me.sync.admob.sdk.di.`AdsModule_ProvideIAdCompositeLoader$ADSModule_releaseFactory`
import me.sync.caller_id_sdk.publics.ISdkMediator
import me.sync.callerid.ads.domain.AdUnitsUpdateScheduler
import me.sync.callerid.ads.domain.AdUnitsUpdater
import me.sync.callerid.ads.domain.UpdateAdUnitsWorker
import me.sync.callerid.calls.activity.UpdateConsentActivity
import me.sync.callerid.calls.blocker.topspammers.GetTopSpammerWorker
import me.sync.callerid.calls.common.ActiveActivity
import me.sync.callerid.calls.flow.orElse
import me.sync.callerid.calls.setup.CidConsentDelegate
import me.sync.callerid.calls.sim.ISimCardStorage
import me.sync.callerid.calls.sim.SimCardManager
import me.sync.callerid.calls.sim.SimCardStateConverter
import me.sync.callerid.calls.sim.SimCardStorage
import me.sync.callerid.contacts.send.SendContactsWorker
import me.sync.callerid.internal.db.SdkDatabase
import me.sync.callerid.sdk.CidBlockListRepository
import me.sync.callerid.sdk.CidBlocker
import me.sync.callerid.sdk.CidCallScreeningService
import me.sync.callerid.sdk.CidCallScreeningService_Deps_MembersInjector
import me.sync.callerid.sdk.CidCallStateReceiver
import me.sync.callerid.sdk.CidCallStateReceiver_MembersInjector
import me.sync.callerid.sdk.CidCallStateService
import me.sync.callerid.sdk.CidCallStateService_Deps_MembersInjector
import me.sync.callerid.sdk.CidCallerIdApiManager
import me.sync.callerid.sdk.CidDeviceContactRepository
import me.sync.callerid.sdk.CidGameSetupConfigProvider
import me.sync.callerid.sdk.CidGameSetupConfigProviderImpl
import me.sync.callerid.sdk.CidNotificationListenerService
import me.sync.callerid.sdk.CidNotificationListenerService_Deps_MembersInjector
import me.sync.callerid.sdk.CidPhoneNumberHelper
import me.sync.callerid.sdk.CidReminderReceiver
import me.sync.callerid.sdk.CidReminderReceiver_MembersInjector
import me.sync.callerid.sdk.CidSetupConfigProvider
import me.sync.callerid.sdk.CidUnblockReceiver
import me.sync.callerid.sdk.CidUnblockReceiver_MembersInjector
import me.sync.callerid.sdk.settings.CidSettingsRepository
import me.sync.callerid.sdk.settings.CidSettingsRouter
import me.sync.callerid.sdk.settings.CidSpamBlockerSettingsRepository

import okhttp3.OkHttpClient

import org.lsposed.lsparanoid.DeobfuscatorHelper

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the modules and host-supplied dependencies that the providers read. uiDependencies and
 * dependenciesModule are consulted for host overrides: the settings repository, the game setup
 * config provider, the settings router and the setup config provider. adsModule is passed to the
 * ads factories. appDependenciesProvider supplies the application type, a context, configs and
 * auth type data, and several of these go through checkNotNullFromComponent before use.
 */
class SdkComponent(
  val dependenciesModule: CallerIdDependenciesModule,
  val uiDependencies: RepositoryModule,
  val databaseModule: DatabaseModule,
  val networkModule: NetworkModule,
  val adsDaggerModule: AdsDaggerModule,
  val adsModule: AdsModule,
  val appDependenciesProvider: AppDependencies.AppDependenciesProvider,
  val context: Context,
  val application: Application,
) : CallerIdComponent {

  /**
   * Self-reference handed to every SwitchProvider. Kotlin runs property initializers and init
   * blocks in declaration order, so this must stay declared above the init block. If it were moved
   * below, initProviders would pass null to the SwitchProvider constructors.
   */
  val component: SdkComponent = this

  /**
   * The provider fields below are lateinit and are assigned only in initProviders and
   * initSecondaryProviders, which the init block runs; reading one earlier throws
   * UninitializedPropertyAccessException. A DoubleCheck-wrapped field builds its value on the
   * first get and returns that same instance afterwards, so the graph is assembled on demand
   * rather than during construction.
   */
  lateinit var gsonProvider: Provider<Gson>
  lateinit var sharedPreferencesDefaultProvider: Provider<SharedPreferences>
  lateinit var settingsRepositoryImplProvider: Provider<SettingsRepositoryImpl>
  lateinit var settingsRepositoryProvider: Provider<CidSettingsRepository>
  lateinit var simCardStorageProvider: Provider<SimCardStorage>
  lateinit var iSimCardStorageProvider: Provider<ISimCardStorage>
  lateinit var phoneNumberHelperSourceProvider: Provider<PhoneNumberHelperImpl>
  lateinit var phoneNumberHelperProvider: Provider<CidPhoneNumberHelper>
  lateinit var simCardManagerProvider: Provider<SimCardManager>
  lateinit var telephonyHelperProvider: Provider<TelephonyHelper>
  lateinit var sdkSettingsImplProvider: Provider<SdkSettingsImpl>
  lateinit var callerIdSettingsProvider: Provider<CallerIdSettings>
  lateinit var callerIdFeatureProvider: Provider<CallerIdFeature>
  lateinit var callerRecordProvider: Provider<CallerRecord>
  lateinit var callEventBusProvider: Provider<CallEventBus>
  lateinit var afterCallControllerProvider: Provider<AfterCallController>
  lateinit var sdkDatabaseProvider: Provider<SdkDatabase>
  lateinit var callerDaoProvider: Provider<CallerDao>
  lateinit var cacheDaoProvider: Provider<CacheDao>
  lateinit var sharedPreferencesProvider: Provider<SharedPreferences>
  lateinit var okHttpClientProvider: Provider<OkHttpClient>
  lateinit var retrofitProvider: Provider<Retrofit>
  lateinit var callerIdApiProvider: Provider<CallerIdApi>
  lateinit var privacySettingsProvider: Provider<PrivacySettingsRepository>
  lateinit var deviceInfoRepositoryImplProvider: Provider<DeviceInfoRepositoryImpl>
  lateinit var deviceInfoRepositoryProvider: Provider<DeviceInfoRepository>
  lateinit var contentResolverProvider: Provider<ContentResolver>
  lateinit var contactPhoneMatcherProvider: Provider<ContactPhoneMatcher>
  /**
   * Unlike its neighbours, this is a bare SwitchProvider with no memoization, so each get builds a
   * new DeviceContactRepositoryImpl. It is read only through case 28, whose result
   * deviceContactRepositoryProvider caches, so in practice there is one repository per component.
   */
  lateinit var deviceContactRepoFactory: SwitchProvider<DeviceContactRepositoryImpl>
  lateinit var deviceContactRepositoryProvider: Provider<CidDeviceContactRepository>
  lateinit var suggestedNameDaoProvider: Provider<SuggestedNameDao>
  lateinit var topNamesDaoProvider: Provider<TopNamesDao>
  lateinit var callerInfoRepositoryProvider: Provider<CallerInfoRepository>
  lateinit var callerInfoLoaderProvider: Provider<CallerInfoLoader>
  lateinit var notificationProvider: Provider<NotificationHelper>
  /**
   * Breaks the cycle between BlockedCallNotifier and BlockedCallNotificationScheduler. The
   * scheduler receives this factory itself rather than a notifier, so it can be built before the
   * notifier exists. Calling get before setDelegate has run in initProviders throws.
   */
  lateinit var blockedCallNotifierFactory: DelegateFactory<BlockedCallNotifier>
  lateinit var blockedCallNotificationSchedulerProvider: Provider<BlockedCallNotificationScheduler>
  lateinit var blockListDaoProvider: Provider<BlockListDao>
  lateinit var blockListRepositoryImplProvider: Provider<BlockListRepositoryImpl>
  lateinit var blockListRepositoryProvider: Provider<CidBlockListRepository>
  lateinit var topSpammerDaoProvider: Provider<TopSpammerDao>
  lateinit var blockerImplProvider: Provider<CidBlockerImpl>
  lateinit var blockerProvider: Provider<CidBlocker>
  /**
   * Breaks the cycle between the ads initializer and the consent manager. CidAdInitializer needs
   * the consent manager, and CidAdsConsentManager receives this factory rather than an initializer
   * instance. The same rule as for blockedCallNotifierFactory applies: get is valid only after
   * setDelegate.
   */
  lateinit var adsInitializerFactory: DelegateFactory<ICidAdsInitializer>
  lateinit var adActivityProvider: Provider<me.sync.admob.common.ActiveActivity>
  lateinit var adsConsentManagerProvider: Provider<CidAdsConsentManager>
  lateinit var iAdsConsentManagerProvider: Provider<ICidAdsConsentManager>
  lateinit var adSettingsRepositoryProvider: Provider<IAdLoaderSdkInternalSettingsRepository>
  lateinit var adInitializerProvider: Provider<CidAdInitializer>
  lateinit var adUnitsDaoProvider: Provider<AdUnitsDao>
  lateinit var roomDatabaseProvider: Provider<RoomDatabase>
  lateinit var adUnitsRepositoryProvider: Provider<AdUnitsRepository>
  lateinit var iAdUnitsRepositoryProvider: Provider<IAdUnitsRepository>
  lateinit var amplitudeTrackerProvider: Provider<AmplitudeTracker>
  lateinit var compositeAdLoaderProvider: Provider<CompositeAdLoader>
  lateinit var iCompositeAdLoaderProvider: Provider<ICompositeAdLoader>
  lateinit var activeCallWatcherProvider: Provider<ActiveCallWatcher>
  lateinit var activeCallEventSourceProvider: Provider<ActiveCallEventSource>
  lateinit var contactsPermissionStateProvider: Provider<ContactsPermissionState>
  lateinit var messagesPermissionStateProvider: Provider<MessagesPermissionState>
  lateinit var phonePermissionStateProvider: Provider<PhonePermissionState>
  lateinit var overlayPermissionStateProvider: Provider<OverlayPermissionState>
  lateinit var deviceIdentityProvider: Provider<DeviceIdentity>
  lateinit var authTokenStoreProvider: Provider<AuthTokenStore>
  lateinit var callerIdApiManagerImplProvider: Provider<CallerIdApiManagerImpl>
  lateinit var spamBlockerSettingsRepositoryProvider: Provider<CidSpamBlockerSettingsRepository>
  lateinit var plainOkHttpClientProvider: Provider<OkHttpClient>
  lateinit var topSpammersManagerProvider: Provider<TopSpammersManager>
  lateinit var adUnitsUpdateSchedulerProvider: Provider<AdUnitsUpdateScheduler>
  lateinit var sdkMediatorImplProvider: Provider<SdkMediatorImpl>
  lateinit var sdkMediatorProvider: Provider<ISdkMediator>
  lateinit var activeActivityProvider: Provider<ActiveActivity>
  lateinit var adsPrefsHelperProvider: Provider<AdsPrefsHelper>
  lateinit var userSessionProvider: Provider<IUserSession>
  lateinit var amplitudeAnalyticsProvider: Provider<AmplitudeAnalyticsHelper>
  lateinit var consentResultWatcherProvider: Provider<UpdateConsentResultWatcher>
  lateinit var consentUpdaterProvider: Provider<ConsentUpdater>
  lateinit var authStateRepositoryImplProvider: Provider<AuthStateRepositoryImpl>
  lateinit var gameSetupConfigProviderImplProvider: Provider<CidGameSetupConfigProviderImpl>
  lateinit var gameSetupConfigProviderProvider: Provider<CidGameSetupConfigProvider>
  lateinit var blockListUseCaseProvider: Provider<BlockListUseCase>
  lateinit var phoneCallStateProvider: Provider<PhoneCallState>
  lateinit var updateConsentBeforePreloadProvider: Provider<UpdateConsentBeforePreloadUseCase>
  lateinit var dataSinkImplProvider: Provider<DataSinkImpl>
  lateinit var dataSinkProvider: Provider<DataSink>
  lateinit var callLogUriProviderImplProvider: Provider<CallLogUriProviderImpl>
  lateinit var callLogUriProviderProvider: Provider<CallLogUriProvider>
  lateinit var reminderNotificationProvider: Provider<ReminderNotification>
  lateinit var iAdCompositeLoaderProvider: Provider<IAdCompositeLoader>
  lateinit var notificationCallerResolverProvider: Provider<NotificationCallerResolver>
  lateinit var notificationHandlerImplProvider: Provider<NotificationHandlerImpl>
  lateinit var notificationHandlerProvider: Provider<NotificationHandler>
  lateinit var notificationPermissionWatcherProvider: Provider<NotificationPermissionWatcher>
  lateinit var cidNotificationDelegateProvider: Provider<CidNotificationDelegate>
  lateinit var simSlotResolverImplProvider: Provider<SimSlotResolverImpl>
  lateinit var simSlotResolverProvider: Provider<SimSlotResolver>
  lateinit var callScreeningDelegateImplProvider: Provider<CallScreeningDelegateImpl>
  lateinit var callScreeningDelegateProvider: Provider<CallScreeningDelegate>
  lateinit var callerLookupProvider: Provider<CallerLookup>
  lateinit var settingsRouterProvider: Provider<CidSettingsRouter>
  /**
   * True when the host's dependencies supply a settings router; computed once by case 99 from
   * settingsRouterProvider.
   */
  lateinit var hasSettingsRouterProvider: Provider<Boolean>
  lateinit var authStateRepositoryProvider: Provider<AuthStateRepository>
  lateinit var sdkStatusProviderImplProvider: Provider<SdkStatusProviderImpl>
  lateinit var sdkStatusProviderProvider: Provider<SdkStatusProvider>
  lateinit var setupConfigProviderProvider: Provider<CidSetupConfigProvider>
  lateinit var applicationTypeResolverProvider: Provider<ApplicationTypeResolver>
  lateinit var callerIdApiManagerProvider: Provider<CidCallerIdApiManager>

  /**
   * The setup screens' styler, one per SDK graph.
   */
  val setupLayoutProvider: Provider<CallerIdSetupStyler> =
    DoubleCheck.provider<Provider<CallerIdSetupStyler>, CallerIdSetupStyler>(Provider {
      // Built on the first get, after init has assigned gameSetupConfigProviderProvider. The
      // styler therefore sees the host's game setup config provider when one is supplied, and the
      // default implementation otherwise (case 78).
      CallerIdSetupStyler(context, appDependenciesProvider.getApplicationType(), gameSetupConfigProviderProvider.get())
    })

  /**
   * The setup controller, one per SDK graph, with the PermissionDelegate it drives.
   */
  val setupControllerProvider: Provider<CallerIdScreen> =
    DoubleCheck.provider<Provider<CallerIdScreen>, CallerIdScreen>(Provider {
      // The same DrawOnTopPermissionDelegate instance is passed to both PermissionDelegate and
      // SetupController, so both work with one object. Each createCheckPermissionUseCase call in
      // this block yields a separate CheckPermissionUseCase, all backed by the shared
      // CallerIdSettings.
      val drawOnTopDelegate = DrawOnTopPermissionDelegate(context, createCheckPermissionUseCase())
      // Read once here, so NotificationsAccessDelegate and PermissionDelegate receive the same
      // config object.
      val notificationListenerConfig = appDependenciesProvider.getNotificationListenerConfig()
      // This PermissionDelegate belongs only to the setup controller. Case 102 builds a separate
      // one for status reporting, so the two are distinct objects.
      val permissionDelegate = PermissionDelegate(
        simCardManagerProvider.get(),
        createCheckPermissionUseCase(),
        drawOnTopDelegate,
        callerIdSettingsProvider.get(),
        CallScreeningRoleDelegate(context, createCheckPermissionUseCase()),
        NotificationsAccessDelegate(context, createCheckPermissionUseCase(), notificationListenerConfig),
        topSpammersManagerProvider.get(),
        notificationListenerConfig,
        phonePermissionStateProvider.get(),
        createUuidManager(),
        notificationPermissionWatcherProvider.get(),
        sdkSettingsImplProvider.get(),
      )
      // SetupController gets its own UuidManager, distinct from the one inside PermissionDelegate,
      // although both wrap the preferences from sharedPreferencesProvider. The consent delegate
      // wraps a new RequestAdsConsentUseCase over the shared ads initializer and consent manager.
      SetupController(
        permissionDelegate,
        drawOnTopDelegate,
        createUuidManager(),
        CidConsentDelegate(RequestAdsConsentUseCase(adsInitializerFactory.get(), iAdsConsentManagerProvider.get())),
        GoogleSignInStandIn(),
      )
    })

  /**
   * Assigns every provider before the constructor returns. Both calls only create provider objects
   * and build no dependency, so the order of assignments inside them does not matter. The one
   * exception is that each DelegateFactory must receive its delegate before anything calls get on
   * it.
   */
  init {
    initProviders()
    initSecondaryProviders()
  }

  /**
   * Not scoped: each call returns a new CheckPermissionUseCase, though all of them share the one
   * CallerIdSettings instance from callerIdSettingsProvider.
   */
  fun createCheckPermissionUseCase(): CheckPermissionUseCase {
    return CheckPermissionUseCase(context, callerIdSettingsProvider.get())
  }

  /**
   * Not scoped: each call creates a new UuidManager over the preference store from
   * sharedPreferencesProvider (case 24), so every instance wraps the same store.
   */
  fun createUuidManager(): UuidManager {
    return UuidManager(sharedPreferencesProvider.get())
  }

  /**
   * Not scoped: each call builds a new PermissionGuard. It uses the shared API, the default
   * preferences from case 6 and the second preference store from case 24.
   */
  fun createPermissionGuard(): PermissionGuard {
    return PermissionGuard(
      context,
      callerIdApiProvider.get(),
      sharedPreferencesDefaultProvider.get(),
      sharedPreferencesProvider.get(),
    )
  }

  /**
   * Returns a new CidComponent on every call, built from this component and the given
   * ActivityHolder; nothing is cached here.
   */
  fun createSetupComponent(activityHolder: ActivityHolder): CidComponent = CidComponent(this, activityHolder)

  /**
   * A getter, not a stored value: every read constructs a new CallStateManager. The facade, the
   * call-state service and the notification listener therefore each get their own manager, all
   * wired to the same singleton collaborators.
   */
  val callStateManager: CallStateManager
    get() = CallStateManager(
      simCardManagerProvider.get(),
      phoneNumberHelperProvider.get(),
      telephonyHelperProvider.get(),
      createCheckPermissionUseCase(),
      callerIdFeatureProvider.get(),
      callerRecordProvider.get(),
      afterCallControllerProvider.get(),
      settingsRepositoryProvider.get(),
      callerIdSettingsProvider.get(),
      callerInfoLoaderProvider.get(),
      createUuidManager(),
      blockerProvider.get(),
      iCompositeAdLoaderProvider.get(),
      activeCallEventSourceProvider.get(),
    )

  /**
   * Field injection for the worker. The update policy and loader set here are new objects,
   * separate from the ones inside TopSpammersManager (case 66). They are built from the same
   * singleton settings, DAOs, database, Gson and plain OkHttpClient.
   */
  override fun injectTopSpammerWorker(topSpammerWorker: GetTopSpammerWorker) {
    topSpammerWorker.updatePolicy = TopSpammersUpdatePolicy(
      callerIdSettingsProvider.get(),
      privacySettingsProvider.get(),
      settingsRepositoryProvider.get(),
      createCheckPermissionUseCase(),
    )
    topSpammerWorker.topSpammersLoader = TopSpammersLoader(
      context,
      callerIdApiProvider.get(),
      topSpammerDaoProvider.get(),
      gsonProvider.get(),
      plainOkHttpClientProvider.get(),
      sdkDatabaseProvider.get(),
      suggestedNameDaoProvider.get(),
      topNamesDaoProvider.get(),
      callerIdSettingsProvider.get(),
    )
  }

  /**
   * Gives the worker its own AdUnitsUpdater, separate from the one held by AdUnitsUpdateScheduler
   * (case 68) but built from the same API, preferences and ad units repository. Each call also
   * creates a new PermissionGuard and PayloadBuilder.
   */
  override fun injectUpdateAdUnitsWorker(worker: UpdateAdUnitsWorker) {
    worker.adUnitsUpdater = AdUnitsUpdater(
      context,
      callerIdApiProvider.get(),
      createPermissionGuard(),
      sharedPreferencesProvider.get(),
      iAdUnitsRepositoryProvider.get(),
      callerIdSettingsProvider.get(),
      PayloadBuilder(),
    )
    worker.callerIdSettings = callerIdSettingsProvider.get()
  }

  /**
   * Each injection builds a new UpdateConsentUseCase over the shared ads initializer, consent
   * manager and result watcher. The activity and ConsentUpdater (case 75) therefore report through
   * the same UpdateConsentResultWatcher.
   */
  override fun injectUpdateConsentActivity(activity: UpdateConsentActivity) {
    activity.updateConsentUseCase = UpdateConsentUseCase(
      adsInitializerFactory.get(),
      iAdsConsentManagerProvider.get(),
      consentResultWatcherProvider.get(),
    )
  }

  /**
   * Assembles the facade from 31 arguments. The two values taken from appDependenciesProvider go
   * through checkNotNullFromComponent, which throws NullPointerException when the host returns
   * null, so a missing notification listener config or application type fails here.
   * CallerIdSettings and PrivacySettingsRepository passed here are the same SdkSettingsImpl
   * object. The facade also receives a fresh CallStateManager and CheckPermissionUseCase.
   */
  fun injectMeSyncComponent(sdkHolder: SdkHolder) {
    sdkHolder.facade = SdkFacade(
      callStateManager,
      simCardManagerProvider.get(),
      settingsRepositoryProvider.get(),
      deviceContactRepositoryProvider.get(),
      blockListRepositoryProvider.get(),
      phoneNumberHelperProvider.get(),
      contactsPermissionStateProvider.get(),
      messagesPermissionStateProvider.get(),
      phonePermissionStateProvider.get(),
      overlayPermissionStateProvider.get(),
      callerIdApiManagerImplProvider.get(),
      callEventBusProvider.get(),
      spamBlockerSettingsRepositoryProvider.get(),
      sharedPreferencesDefaultProvider.get(),
      topSpammersManagerProvider.get(),
      callerIdSettingsProvider.get(),
      privacySettingsProvider.get(),
      adUnitsUpdateSchedulerProvider.get(),
      sdkMediatorProvider.get(),
      adsInitializerFactory.get(),
      iAdsConsentManagerProvider.get(),
      activeActivityProvider.get(),
      adsPrefsHelperProvider.get(),
      createCheckPermissionUseCase(),
      amplitudeAnalyticsProvider.get(),
      amplitudeTrackerProvider.get(),
      Preconditions.checkNotNullFromComponent(appDependenciesProvider.getNotificationListenerConfig()),
      consentUpdaterProvider.get(),
      authStateRepositoryImplProvider.get(),
      Preconditions.checkNotNullFromComponent(appDependenciesProvider.getApplicationType()),
      gameSetupConfigProviderProvider.get(),
    )
  }

  /**
   * BlockingInteractor combines caller lookup with two blocking use cases. BlockNumberUseCase
   * works on the shared block list repository. BlockPhoneNumbersUseCase gets a new
   * PhoneNumberFormatter over the shared phone number helper. The preferences set afterwards are
   * the default store from case 6.
   */
  override fun injectSettingsViewModel(viewModel: SettingsViewModel) {
    viewModel.blockingInteractor = BlockingInteractor(
      callerInfoLoaderProvider.get(),
      BlockNumberUseCase(blockListRepositoryProvider.get()),
      BlockPhoneNumbersUseCase(PhoneNumberFormatter(context, phoneNumberHelperProvider.get())),
    )
    viewModel.preferences = sharedPreferencesDefaultProvider.get()
  }

  /**
   * The worker receives a new SendContactsUseCase. Its PrepareUserRequestUseCase reads the shared
   * device contact repository and uses a new NameSanitizer. The privacy repository set below is
   * the same SdkSettingsImpl instance that backs CallerIdSettings.
   */
  override fun injectSendContactsWorker(sendContactsWorker: SendContactsWorker) {
    sendContactsWorker.sendContactsUseCase = SendContactsUseCase(
      context,
      callerIdApiProvider.get(),
      PrepareUserRequestUseCase(
        deviceContactRepositoryProvider.get(),
        createUuidManager(),
        NameSanitizer(context, phoneNumberHelperProvider.get()),
      ),
      callerIdSettingsProvider.get(),
    )
    sendContactsWorker.checkPermissionUseCase = createCheckPermissionUseCase()
    sendContactsWorker.privacySettingsRepository = privacySettingsProvider.get()
  }

  /**
   * Builds a CallStateDelegate per injection, each with its own CallStateManager from the
   * callStateManager getter. It shares the PhoneCallState, SimCardManager and SimSlotResolver
   * singletons with the rest of the graph.
   */
  override fun injectCallStateService(deps: CidCallStateService.Deps) {
    val delegate = CallStateDelegate(
      context,
      callStateManager,
      simCardManagerProvider.get(),
      phoneCallStateProvider.get(),
      createCheckPermissionUseCase(),
      simSlotResolverProvider.get(),
    )
    CidCallStateService_Deps_MembersInjector.injectDelegate(deps, Preconditions.checkNotNullFromProvides(delegate))
  }

  /**
   * The receiver's fields are set through its MembersInjector helpers. All three values are shared
   * instances, and the notification helper comes from the SingleCheck-wrapped provider.
   */
  override fun injectUnblockReceiver(unblockReceiver: CidUnblockReceiver) {
    CidUnblockReceiver_MembersInjector.injectPhoneNumberHelper(unblockReceiver, phoneNumberHelperProvider.get())
    CidUnblockReceiver_MembersInjector.injectBlockListUseCase(unblockReceiver, blockListUseCaseProvider.get())
    CidUnblockReceiver_MembersInjector.injectNotification(unblockReceiver, notificationProvider.get())
  }

  /**
   * Seven fields are injected, all from shared singletons except the CheckPermissionUseCase, which
   * is new per injection. The receiver shares the ICompositeAdLoader singleton with
   * CallStateManager and CallScreeningDelegateImpl.
   */
  override fun injectCallStateReceiver(callStateReceiver: CidCallStateReceiver) {
    CidCallStateReceiver_MembersInjector.injectPhoneCallState(callStateReceiver, phoneCallStateProvider.get())
    CidCallStateReceiver_MembersInjector.injectCheckPermissionUseCase(callStateReceiver, createCheckPermissionUseCase())
    CidCallStateReceiver_MembersInjector.injectPrivacySettingsRepository(callStateReceiver, privacySettingsProvider.get())
    CidCallStateReceiver_MembersInjector.injectCompositeAdLoader(callStateReceiver, iCompositeAdLoaderProvider.get())
    CidCallStateReceiver_MembersInjector.injectUpdateConsentBeforePreloadUseCase(callStateReceiver, updateConsentBeforePreloadProvider.get())
    CidCallStateReceiver_MembersInjector.injectInternalSettingsRepository(callStateReceiver, callerIdSettingsProvider.get())
    CidCallStateReceiver_MembersInjector.injectBlocker(callStateReceiver, blockerProvider.get())
  }

  /**
   * The DataSink singleton (case 83, backed by DataSinkImpl) fills the injector's reminderManager
   * slot. The ReminderNotification is shared and uses the same NotificationHelper injected just
   * above.
   */
  override fun injectReminderReceiver(reminderReceiver: CidReminderReceiver) {
    CidReminderReceiver_MembersInjector.injectNotification(reminderReceiver, notificationProvider.get())
    CidReminderReceiver_MembersInjector.injectReminderManager(reminderReceiver, dataSinkProvider.get())
    CidReminderReceiver_MembersInjector.injectPhoneNumberHelper(reminderReceiver, phoneNumberHelperProvider.get())
    CidReminderReceiver_MembersInjector.injectReminderNotification(reminderReceiver, reminderNotificationProvider.get())
  }

  /**
   * Gets the shared CidNotificationDelegate plus its own CallStateDelegate, built exactly as in
   * injectCallStateService. This service and the call-state service therefore hold separate
   * delegates and managers over the same PhoneCallState.
   */
  override fun injectNotificationListenerDeps(deps: CidNotificationListenerService.Deps) {
    CidNotificationListenerService_Deps_MembersInjector.injectNotificationDelegate(deps, cidNotificationDelegateProvider.get())
    val delegate = CallStateDelegate(
      context,
      callStateManager,
      simCardManagerProvider.get(),
      phoneCallStateProvider.get(),
      createCheckPermissionUseCase(),
      simSlotResolverProvider.get(),
    )
    CidNotificationListenerService_Deps_MembersInjector.injectCallStateDelegate(deps, Preconditions.checkNotNullFromProvides(delegate))
  }

  /**
   * Only the delegate is injected. CallScreeningDelegateImpl (case 97) is scoped, so every Deps
   * instance receives the same object.
   */
  override fun injectCallScreeningDeps(deps: CidCallScreeningService.Deps) {
    CidCallScreeningService_Deps_MembersInjector.injectDelegate(deps, callScreeningDelegateProvider.get())
  }

  override fun injectCallStateDelegate(callStateDelegate: CallStateDelegate) {
  }

  /**
   * Assigns providers only; no dependency's constructor runs here. Each SwitchProvider id is the
   * key of a branch in SwitchProvider.get, and the ids are not in field order. A new dependency
   * needs an unused id and a matching branch, or get throws AssertionError.
   */
  fun initProviders() {
    gsonProvider = DoubleCheck.provider(SwitchProvider<Gson>(component, 5))
    sharedPreferencesDefaultProvider = DoubleCheck.provider(SwitchProvider<SharedPreferences>(component, 6))
    settingsRepositoryImplProvider = DoubleCheck.provider(SwitchProvider<SettingsRepositoryImpl>(component, 4))
    settingsRepositoryProvider = DoubleCheck.provider(SwitchProvider<CidSettingsRepository>(component, 3))
    simCardStorageProvider = DoubleCheck.provider(SwitchProvider<SimCardStorage>(component, 2))
    iSimCardStorageProvider = DoubleCheck.provider(SwitchProvider<ISimCardStorage>(component, 1))
    phoneNumberHelperSourceProvider = DoubleCheck.provider(SwitchProvider<PhoneNumberHelperImpl>(component, 8))
    phoneNumberHelperProvider = DoubleCheck.provider(SwitchProvider<CidPhoneNumberHelper>(component, 7))
    simCardManagerProvider = DoubleCheck.provider(SwitchProvider<SimCardManager>(component, 0))
    telephonyHelperProvider = DoubleCheck.provider(SwitchProvider<TelephonyHelper>(component, 9))
    sdkSettingsImplProvider = DoubleCheck.provider(SwitchProvider<SdkSettingsImpl>(component, 11))
    callerIdSettingsProvider = DoubleCheck.provider(SwitchProvider<CallerIdSettings>(component, 10))
    callerIdFeatureProvider = DoubleCheck.provider(SwitchProvider<CallerIdFeature>(component, 12))
    callerRecordProvider = DoubleCheck.provider(SwitchProvider<CallerRecord>(component, 13))
    callEventBusProvider = DoubleCheck.provider(SwitchProvider<CallEventBus>(component, 15))
    afterCallControllerProvider = DoubleCheck.provider(SwitchProvider<AfterCallController>(component, 14))
    sdkDatabaseProvider = DoubleCheck.provider(SwitchProvider<SdkDatabase>(component, 19))
    callerDaoProvider = DoubleCheck.provider(SwitchProvider<CallerDao>(component, 18))
    cacheDaoProvider = DoubleCheck.provider(SwitchProvider<CacheDao>(component, 20))
    sharedPreferencesProvider = DoubleCheck.provider(SwitchProvider<SharedPreferences>(component, 24))
    okHttpClientProvider = DoubleCheck.provider(SwitchProvider<OkHttpClient>(component, 23))
    retrofitProvider = DoubleCheck.provider(SwitchProvider<Retrofit>(component, 22))
    callerIdApiProvider = DoubleCheck.provider(SwitchProvider<CallerIdApi>(component, 21))
    privacySettingsProvider = DoubleCheck.provider(SwitchProvider<PrivacySettingsRepository>(component, 25))
    deviceInfoRepositoryImplProvider = DoubleCheck.provider(SwitchProvider<DeviceInfoRepositoryImpl>(component, 27))
    deviceInfoRepositoryProvider = DoubleCheck.provider(SwitchProvider<DeviceInfoRepository>(component, 26))
    contentResolverProvider = DoubleCheck.provider(SwitchProvider<ContentResolver>(component, 30))
    contactPhoneMatcherProvider = DoubleCheck.provider(SwitchProvider<ContactPhoneMatcher>(component, 31))
    deviceContactRepoFactory = SwitchProvider(component, 29)
    deviceContactRepositoryProvider = DoubleCheck.provider(SwitchProvider<CidDeviceContactRepository>(component, 28))
    suggestedNameDaoProvider = DoubleCheck.provider(SwitchProvider<SuggestedNameDao>(component, 32))
    topNamesDaoProvider = DoubleCheck.provider(SwitchProvider<TopNamesDao>(component, 33))
    callerInfoRepositoryProvider = DoubleCheck.provider(SwitchProvider<CallerInfoRepository>(component, 17))
    callerInfoLoaderProvider = DoubleCheck.provider(SwitchProvider<CallerInfoLoader>(component, 16))
    // SingleCheck instead of DoubleCheck: the value is still cached after the first get, but
    // without locking. Concurrent first calls may each construct a NotificationHelper.
    notificationProvider = SingleCheck.provider(SwitchProvider<NotificationHelper>(component, 37))
    blockedCallNotifierFactory = DelegateFactory()
    blockedCallNotificationSchedulerProvider = DoubleCheck.provider(SwitchProvider<BlockedCallNotificationScheduler>(component, 38))
    // The notifier cycle resolves as follows. A get on this factory builds case 36, which gets the
    // scheduler (case 38). The scheduler receives this factory, not a notifier, so construction
    // stops there instead of recursing back into case 36.
    DelegateFactory.setDelegate(blockedCallNotifierFactory, DoubleCheck.provider(SwitchProvider<BlockedCallNotifier>(component, 36)))
    blockListDaoProvider = DoubleCheck.provider(SwitchProvider<BlockListDao>(component, 41))
    blockListRepositoryImplProvider = DoubleCheck.provider(SwitchProvider<BlockListRepositoryImpl>(component, 40))
    blockListRepositoryProvider = DoubleCheck.provider(SwitchProvider<CidBlockListRepository>(component, 39))
    topSpammerDaoProvider = DoubleCheck.provider(SwitchProvider<TopSpammerDao>(component, 42))
    blockerImplProvider = DoubleCheck.provider(SwitchProvider<CidBlockerImpl>(component, 35))
    blockerProvider = DoubleCheck.provider(SwitchProvider<CidBlocker>(component, 34))
    adsInitializerFactory = DelegateFactory()
    adActivityProvider = DoubleCheck.provider(SwitchProvider<me.sync.admob.common.ActiveActivity>(component, 49))
    adsConsentManagerProvider = DoubleCheck.provider(SwitchProvider<CidAdsConsentManager>(component, 48))
    iAdsConsentManagerProvider = DoubleCheck.provider(SwitchProvider<ICidAdsConsentManager>(component, 47))
    adSettingsRepositoryProvider = DoubleCheck.provider(SwitchProvider<IAdLoaderSdkInternalSettingsRepository>(component, 50))
    adInitializerProvider = DoubleCheck.provider(SwitchProvider<CidAdInitializer>(component, 46))
    // The ads cycle uses the same pattern. Case 45 asks for CidAdInitializer (46), which needs the
    // consent manager (47, then 48). CidAdsConsentManager takes adsInitializerFactory as a
    // provider, so the loop ends without reentering case 45.
    DelegateFactory.setDelegate(adsInitializerFactory, DoubleCheck.provider(SwitchProvider<ICidAdsInitializer>(component, 45)))
    adUnitsDaoProvider = DoubleCheck.provider(SwitchProvider<AdUnitsDao>(component, 53))
    roomDatabaseProvider = DoubleCheck.provider(SwitchProvider<RoomDatabase>(component, 54))
    adUnitsRepositoryProvider = DoubleCheck.provider(SwitchProvider<AdUnitsRepository>(component, 52))
    iAdUnitsRepositoryProvider = DoubleCheck.provider(SwitchProvider<IAdUnitsRepository>(component, 51))
    amplitudeTrackerProvider = DoubleCheck.provider(SwitchProvider<AmplitudeTracker>(component, 55))
    compositeAdLoaderProvider = DoubleCheck.provider(SwitchProvider<CompositeAdLoader>(component, 44))
    iCompositeAdLoaderProvider = DoubleCheck.provider(SwitchProvider<ICompositeAdLoader>(component, 43))
    activeCallWatcherProvider = DoubleCheck.provider(SwitchProvider<ActiveCallWatcher>(component, 57))
    activeCallEventSourceProvider = DoubleCheck.provider(SwitchProvider<ActiveCallEventSource>(component, 56))
    contactsPermissionStateProvider = DoubleCheck.provider(SwitchProvider<ContactsPermissionState>(component, 58))
    messagesPermissionStateProvider = DoubleCheck.provider(SwitchProvider<MessagesPermissionState>(component, 59))
    phonePermissionStateProvider = DoubleCheck.provider(SwitchProvider<PhonePermissionState>(component, 60))
    overlayPermissionStateProvider = DoubleCheck.provider(SwitchProvider<OverlayPermissionState>(component, 61))
    deviceIdentityProvider = DoubleCheck.provider(SwitchProvider<DeviceIdentity>(component, 63))
    authTokenStoreProvider = DoubleCheck.provider(SwitchProvider<AuthTokenStore>(component, 64))
    callerIdApiManagerImplProvider = DoubleCheck.provider(SwitchProvider<CallerIdApiManagerImpl>(component, 62))
    spamBlockerSettingsRepositoryProvider = DoubleCheck.provider(SwitchProvider<CidSpamBlockerSettingsRepository>(component, 65))
    plainOkHttpClientProvider = DoubleCheck.provider(SwitchProvider<OkHttpClient>(component, 67))
    topSpammersManagerProvider = DoubleCheck.provider(SwitchProvider<TopSpammersManager>(component, 66))
    adUnitsUpdateSchedulerProvider = DoubleCheck.provider(SwitchProvider<AdUnitsUpdateScheduler>(component, 68))
    sdkMediatorImplProvider = DoubleCheck.provider(SwitchProvider<SdkMediatorImpl>(component, 70))
    sdkMediatorProvider = DoubleCheck.provider(SwitchProvider<ISdkMediator>(component, 69))
    activeActivityProvider = DoubleCheck.provider(SwitchProvider<ActiveActivity>(component, 71))
    adsPrefsHelperProvider = DoubleCheck.provider(SwitchProvider<AdsPrefsHelper>(component, 72))
    userSessionProvider = DoubleCheck.provider(SwitchProvider<IUserSession>(component, 74))
    amplitudeAnalyticsProvider = DoubleCheck.provider(SwitchProvider<AmplitudeAnalyticsHelper>(component, 73))
    consentResultWatcherProvider = DoubleCheck.provider(SwitchProvider<UpdateConsentResultWatcher>(component, 76))
    consentUpdaterProvider = DoubleCheck.provider(SwitchProvider<ConsentUpdater>(component, 75))
    authStateRepositoryImplProvider = DoubleCheck.provider(SwitchProvider<AuthStateRepositoryImpl>(component, 77))
    gameSetupConfigProviderImplProvider = DoubleCheck.provider(SwitchProvider<CidGameSetupConfigProviderImpl>(component, 79))
    gameSetupConfigProviderProvider = DoubleCheck.provider(SwitchProvider<CidGameSetupConfigProvider>(component, 78))
    blockListUseCaseProvider = DoubleCheck.provider(SwitchProvider<BlockListUseCase>(component, 80))
    phoneCallStateProvider = DoubleCheck.provider(SwitchProvider<PhoneCallState>(component, 81))
    updateConsentBeforePreloadProvider = DoubleCheck.provider(SwitchProvider<UpdateConsentBeforePreloadUseCase>(component, 82))
    dataSinkImplProvider = DoubleCheck.provider(SwitchProvider<DataSinkImpl>(component, 84))
    dataSinkProvider = DoubleCheck.provider(SwitchProvider<DataSink>(component, 83))
    callLogUriProviderImplProvider = DoubleCheck.provider(SwitchProvider<CallLogUriProviderImpl>(component, 87))
    callLogUriProviderProvider = DoubleCheck.provider(SwitchProvider<CallLogUriProvider>(component, 86))
    reminderNotificationProvider = DoubleCheck.provider(SwitchProvider<ReminderNotification>(component, 85))
    iAdCompositeLoaderProvider = DoubleCheck.provider(SwitchProvider<IAdCompositeLoader>(component, 89))
    notificationCallerResolverProvider = DoubleCheck.provider(SwitchProvider<NotificationCallerResolver>(component, 90))
    notificationHandlerImplProvider = DoubleCheck.provider(SwitchProvider<NotificationHandlerImpl>(component, 92))
    notificationHandlerProvider = DoubleCheck.provider(SwitchProvider<NotificationHandler>(component, 91))
    notificationPermissionWatcherProvider = DoubleCheck.provider(SwitchProvider<NotificationPermissionWatcher>(component, 93))
    cidNotificationDelegateProvider = DoubleCheck.provider(SwitchProvider<CidNotificationDelegate>(component, 88))
    simSlotResolverImplProvider = DoubleCheck.provider(SwitchProvider<SimSlotResolverImpl>(component, 95))
    simSlotResolverProvider = DoubleCheck.provider(SwitchProvider<SimSlotResolver>(component, 94))
  }

  fun initSecondaryProviders() {
    // Runs second in the init block. These providers may refer to any field set by initProviders,
    // and earlier ones may refer to these, since nothing is built until get.
    callScreeningDelegateImplProvider = DoubleCheck.provider(SwitchProvider<CallScreeningDelegateImpl>(component, 97))
    callScreeningDelegateProvider = DoubleCheck.provider(SwitchProvider<CallScreeningDelegate>(component, 96))
    callerLookupProvider = DoubleCheck.provider(SwitchProvider<CallerLookup>(component, 98))
    settingsRouterProvider = DoubleCheck.provider(SwitchProvider<CidSettingsRouter>(component, 100))
    hasSettingsRouterProvider = DoubleCheck.provider(SwitchProvider<Boolean>(component, 99))
    authStateRepositoryProvider = DoubleCheck.provider(SwitchProvider<AuthStateRepository>(component, 103))
    sdkStatusProviderImplProvider = DoubleCheck.provider(SwitchProvider<SdkStatusProviderImpl>(component, 102))
    sdkStatusProviderProvider = DoubleCheck.provider(SwitchProvider<SdkStatusProvider>(component, 101))
    setupConfigProviderProvider = DoubleCheck.provider(SwitchProvider<CidSetupConfigProvider>(component, 104))
    applicationTypeResolverProvider = DoubleCheck.provider(SwitchProvider<ApplicationTypeResolver>(component, 105))
    callerIdApiManagerProvider = DoubleCheck.provider(SwitchProvider<CidCallerIdApiManager>(component, 106))
  }

  /**
   * One class serves every binding: id selects the branch in get, and component gives access to
   * all other providers. Each branch builds its object by calling get on the providers it needs.
   * Nothing is cached here; caching comes from the DoubleCheck or SingleCheck wrapper placed
   * around it.
   */
  class SwitchProvider<T>(
    val component: SdkComponent,
    val id: Int,
  ) : Provider<T> {

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
      // Ids run from 0 to 106; any other id reaches the else branch and throws AssertionError
      // carrying the id.
      val value: Any? = when (id) {
        // The SIM chain works like this. SimCardManager (0) needs ISimCardStorage (1), which is
        // SimCardStorage (2), which reads the settings repository (3). That repository is either
        // the host's or SettingsRepositoryImpl (4).
        0 -> SimCardManager(
          component.context,
          component.iSimCardStorageProvider.get(),
          component.phoneNumberHelperProvider.get(),
        )
        1 -> {
          // DoubleCheck.lazy wraps the scoped provider and get is called at once, so this returns
          // the same SimCardStorage the provider caches. Other branches use the same idiom to
          // expose an implementation through its interface.
          val lazy = DoubleCheck.lazy(component.simCardStorageProvider)
          Preconditions.checkNotNullFromProvides(lazy.get())
        }
        2 -> SimCardStorage(component.settingsRepositoryProvider.get())
        3 -> {
          val lazy = DoubleCheck.lazy(component.settingsRepositoryImplProvider)
          // An explicitly supplied settings repository takes precedence over the default one
          val optional = component.uiDependencies.dependencies.value.getSettingsRepository()
          // The argument to orElse is evaluated before the call, so SettingsRepositoryImpl is
          // constructed here even when the host supplies its own repository.
          Preconditions.checkNotNullFromProvides(optional.orElse(lazy.get()))
        }
        // SIM state is converted with the shared Gson from case 5 and kept in the default
        // preferences from case 6.
        4 -> SettingsRepositoryImpl(
          component.context,
          SimCardStateConverter(GsonJsonConverter(component.gsonProvider.get())),
          component.sharedPreferencesDefaultProvider.get(),
        )
        // A plain Gson with default settings; the Retrofit converter in case 22 creates its own
        // Gson rather than using this one.
        5 -> Preconditions.checkNotNullFromProvides(Gson())
        6 -> {
          SettingsKeys.key
          // Private-mode default preference store shared by SettingsRepositoryImpl,
          // SdkSettingsImpl, BlockedCallNotifier, ReminderNotification, PermissionGuard and the
          // facade, among others. It is a different store from the one in case 24.
          val sharedPreferences = component.context.getSharedPreferences(
            DeobfuscatorHelper.getString(-4279998856789L, DeobfuscationData.chunks),
            Context.MODE_PRIVATE,
          )
          Preconditions.checkNotNullFromProvides(sharedPreferences)
        }
        // CidPhoneNumberHelper is the single PhoneNumberHelperImpl from case 8, so both fields
        // hand out one object.
        7 -> Preconditions.checkNotNullFromProvides(component.phoneNumberHelperSourceProvider.get())
        8 -> PhoneNumberHelperImpl(component.context)
        9 -> Preconditions.checkNotNullFromProvides(TelephonyHelperImpl(component.context))
        10 -> {
          // CallerIdSettings, PrivacySettingsRepository (25) and
          // IAdLoaderSdkInternalSettingsRepository (50) all resolve to the one SdkSettingsImpl
          // from case 11. A change made through one interface is therefore made on the object
          // behind the others.
          val lazy = DoubleCheck.lazy(component.sdkSettingsImplProvider)
          Preconditions.checkNotNullFromProvides<CallerIdSettings>(lazy.get())
        }
        11 -> SdkSettingsImpl(component.sharedPreferencesDefaultProvider.get())
        // CallerIdFeatureImpl, and CallerRecordImpl in case 13, take the Application rather than
        // the plain Context, each with its own CheckPermissionUseCase.
        12 -> Preconditions.checkNotNullFromProvides(
          CallerIdFeatureImpl(
            component.application,
            component.createCheckPermissionUseCase(),
            component.settingsRepositoryProvider.get(),
          )
        )
        13 -> Preconditions.checkNotNullFromProvides(
          CallerRecordImpl(
            component.application,
            component.createCheckPermissionUseCase(),
            component.settingsRepositoryProvider.get(),
          )
        )
        // The after-call controller receives the shared CallEventBus (15), the same bus given to
        // CallerInfoRepositoryImpl and ActiveCallWatcher.
        14 -> Preconditions.checkNotNullFromProvides(
          AfterCallControllerImpl(
            component.settingsRepositoryProvider.get(),
            AfterCallContext(component.context),
            component.callEventBusProvider.get(),
          )
        )
        15 -> CallEventBus()
        16 -> CallerInfoLoader(
          component.callerInfoRepositoryProvider.get(),
          component.phoneNumberHelperProvider.get(),
        )
        17 -> {
          // The remote loader built here belongs only to the caller-info repository. Case 62
          // builds a separate RemoteCallerInfoLoader for the API manager from the same DAOs, API
          // and settings.
          val remoteLoader = RemoteCallerInfoLoader(
            component.context,
            component.callerDaoProvider.get(),
            component.cacheDaoProvider.get(),
            component.callerIdApiProvider.get(),
            component.createPermissionGuard(),
            component.privacySettingsProvider.get(),
            component.createUuidManager(),
            component.deviceInfoRepositoryProvider.get(),
          )
          // The repository draws on the remote loader, device contacts, a CallerNameResolver with
          // its own PhoneNumberNormalizer, and a SuggestedNameResolver over the database's
          // suggested and top names.
          CallerInfoRepositoryImpl(
            remoteLoader,
            component.deviceContactRepositoryProvider.get(),
            CallerNameResolver(PhoneNumberNormalizer(component.phoneNumberHelperProvider.get())),
            CallerInfoMapper(),
            component.callEventBusProvider.get(),
            component.phoneNumberHelperProvider.get(),
            SuggestedNameResolver(
              component.sdkDatabaseProvider.get(),
              component.suggestedNameDaoProvider.get(),
              component.topNamesDaoProvider.get(),
              component.phoneNumberHelperProvider.get(),
            ),
          )
        }
        18 -> Preconditions.checkNotNullFromProvides(component.sdkDatabaseProvider.get().callerDao())
        // The database is created once through DatabaseModule. Every DAO branch (18, 20, 32, 33,
        // 41, 42, 53) and the RoomDatabase in case 54 read this same instance.
        19 -> Preconditions.checkNotNullFromProvides(DatabaseModule.createDatabase(component.context))
        20 -> Preconditions.checkNotNullFromProvides(component.sdkDatabaseProvider.get().cacheDao())
        21 -> {
          val retrofit = component.retrofitProvider.get()
          // Retrofit creates a CallerIdApi implementation from the interface; the scoped provider
          // keeps one per component.
          Preconditions.checkNotNullFromProvides(retrofit.create(CallerIdApi::class.java))
        }
        22 -> {
          val client = component.okHttpClientProvider.get()
          // Uses the client from case 23 and a fresh default Gson for JSON conversion; the base
          // URL comes from ApiConfig.
          val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(ApiConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
          Preconditions.checkNotNullFromProvides(retrofit)
        }
        // This client is built with the context and the case 24 preferences. Case 67 builds a
        // second client with no arguments.
        23 -> Preconditions.checkNotNullFromProvides(
          NetworkModule.createClient(component.context, component.sharedPreferencesProvider.get())
        )
        24 -> {
          val context = component.context
          val holder = PreferencesHolder.instance
          // Created once under lock; falls back to plain preferences when creation fails
          val preferences = PreferencesHolder.cached ?: synchronized(holder) {
            PreferencesHolder.cached ?: run {
              val created = try {
                PreferencesHolder.create(context)
              } catch (e: Exception) {
                SdkLogger.logError(e)
                context.getSharedPreferences(
                  DeobfuscatorHelper.getString(-3159012392533L, DeobfuscationData.chunks),
                  Context.MODE_PRIVATE,
                )
              }
              // The fallback is cached as well, so after one failure later calls return the plain
              // store instead of retrying create.
              PreferencesHolder.cached = created
              PreferencesHolder.cached!!
            }
          }
          Preconditions.checkNotNullFromProvides(preferences)
        }
        25 -> {
          val lazy = DoubleCheck.lazy(component.sdkSettingsImplProvider)
          Preconditions.checkNotNullFromProvides<PrivacySettingsRepository>(lazy.get())
        }
        26 -> {
          val lazy = DoubleCheck.lazy(component.deviceInfoRepositoryImplProvider)
          Preconditions.checkNotNullFromProvides<DeviceInfoRepository>(lazy.get())
        }
        27 -> DeviceInfoRepositoryImpl(component.context)
        28 -> {
          // Wraps the unscoped factory (29) and reads it once. The outer DoubleCheck on
          // deviceContactRepositoryProvider keeps that result, so every consumer shares one
          // contact repository.
          val lazy = DoubleCheck.lazy(component.deviceContactRepoFactory)
          Preconditions.checkNotNullFromProvides<CidDeviceContactRepository>(lazy.get())
        }
        // Contact lookups use the content resolver from case 30 and a new PhoneNumberNormalizer.
        // The ContactPhoneMatcher from case 31 holds its own normalizer over the same helper.
        29 -> DeviceContactRepositoryImpl(
          component.context,
          component.contentResolverProvider.get(),
          PhoneNumberNormalizer(component.phoneNumberHelperProvider.get()),
          component.contactPhoneMatcherProvider.get(),
          ContactCursorParser(),
          component.phoneNumberHelperProvider.get(),
        )
        30 -> Preconditions.checkNotNullFromProvides(component.context.contentResolver)
        31 -> ContactPhoneMatcher(PhoneNumberNormalizer(component.phoneNumberHelperProvider.get()))
        32 -> Preconditions.checkNotNullFromProvides(component.sdkDatabaseProvider.get().suggestedNameDao())
        33 -> Preconditions.checkNotNullFromProvides(component.sdkDatabaseProvider.get().topNamesDao())
        34 -> Preconditions.checkNotNullFromProvides<CidBlocker>(component.blockerImplProvider.get())
        // The blocker is assembled from settings, the block list, device contacts and a new
        // TopSpammerChecker over the top-spammer DAO. Its notifier comes through the delegate
        // factory, which resolves case 36.
        35 -> CidBlockerImpl(
          component.context,
          component.settingsRepositoryProvider.get(),
          component.callerIdSettingsProvider.get(),
          component.blockedCallNotifierFactory.get(),
          component.blockListRepositoryProvider.get(),
          component.phoneNumberHelperProvider.get(),
          component.deviceContactRepositoryProvider.get(),
          component.createCheckPermissionUseCase(),
          TopSpammerChecker(component.topSpammerDaoProvider.get(), component.phoneNumberHelperProvider.get()),
        )
        // Calling get on the scheduler provider here completes the notifier cycle. The scheduler
        // (38) is built holding the factory, and the notifier is then finished with that
        // scheduler.
        36 -> BlockedCallNotifier(
          component.context,
          component.sharedPreferencesDefaultProvider.get(),
          component.notificationProvider.get(),
          component.blockedCallNotificationSchedulerProvider.get(),
        )
        37 -> NotificationHelper(component.context, component.createCheckPermissionUseCase())
        // Holds blockedCallNotifierFactory as a provider. If this branch called get on it instead,
        // case 36 would be reentered while still being constructed.
        38 -> BlockedCallNotificationScheduler(
          component.context,
          component.callerIdSettingsProvider.get(),
          component.blockedCallNotifierFactory,
        )
        39 -> Preconditions.checkNotNullFromProvides<CidBlockListRepository>(component.blockListRepositoryImplProvider.get())
        40 -> BlockListRepositoryImpl(
          component.blockListDaoProvider.get(),
          component.phoneNumberHelperProvider.get(),
          component.sdkDatabaseProvider.get(),
        )
        41 -> Preconditions.checkNotNullFromProvides(component.sdkDatabaseProvider.get().blockListDao())
        42 -> Preconditions.checkNotNullFromProvides(component.sdkDatabaseProvider.get().topSpammerDao())
        // CompositeAdLoader (44) is handed to the ads module's factory to obtain the
        // ICompositeAdLoader binding. Case 89 passes the same loader instance to obtain
        // IAdCompositeLoader.
        43 -> `AdsModule_ProvideCompositeAdLoader$ADSModule_releaseFactory`.`provideCompositeAdLoader$ADSModule_release`(
          component.adsModule,
          component.compositeAdLoaderProvider.get(),
        )
        // Calls get on adsInitializerFactory during construction, which is valid because
        // setDelegate ran in initProviders.
        44 -> CompositeAdLoader(
          component.context,
          component.adsInitializerFactory.get(),
          component.iAdUnitsRepositoryProvider.get(),
          component.amplitudeTrackerProvider.get(),
          component.adSettingsRepositoryProvider.get(),
        )
        45 -> `AdsModule_ProvideCidAdInitializer$ADSModule_releaseFactory`.`provideCidAdInitializer$ADSModule_release`(
          component.adsModule,
          component.adInitializerProvider.get(),
        )
        // Needs the consent manager (47) at construction. That manager receives the initializer
        // only as a provider, which keeps this pair from recursing.
        46 -> CidAdInitializer(
          component.context,
          component.iAdsConsentManagerProvider.get(),
          component.adSettingsRepositoryProvider.get(),
        )
        47 -> `AdsModule_ProvideAdsConsentManager$ADSModule_releaseFactory`.`provideAdsConsentManager$ADSModule_release`(
          component.adsModule,
          component.adsConsentManagerProvider.get(),
        )
        // adsInitializerFactory is passed unresolved, so this branch does not build the
        // initializer.
        48 -> CidAdsConsentManager(
          component.context,
          component.adsInitializerFactory,
          component.adActivityProvider.get(),
        )
        // The ads library's activity binding returns the instance from activeActivityProvider
        // (71), so both sides are handed the same object.
        49 -> component.activeActivityProvider.get()
        50 -> {
          val lazy = DoubleCheck.lazy(component.sdkSettingsImplProvider)
          Preconditions.checkNotNullFromProvides<IAdLoaderSdkInternalSettingsRepository>(lazy.get())
        }
        51 -> `AdsModule_ProvideAdUnitsRepository$ADSModule_releaseFactory`.`provideAdUnitsRepository$ADSModule_release`(
          component.adsModule,
          component.adUnitsRepositoryProvider.get(),
        )
        52 -> AdUnitsRepository(component.adUnitsDaoProvider.get(), component.roomDatabaseProvider.get())
        53 -> Preconditions.checkNotNullFromProvides(component.sdkDatabaseProvider.get().adUnitsDao())
        // The same SdkDatabase from case 19, typed as RoomDatabase for AdUnitsRepository, which
        // also reads adUnitsDao (53) from that database.
        54 -> Preconditions.checkNotNullFromProvides<RoomDatabase>(component.sdkDatabaseProvider.get())
        55 -> AmplitudeTracker()
        // ActiveCallEventSource is the ActiveCallWatcher singleton (57), which is given the shared
        // CallEventBus.
        56 -> Preconditions.checkNotNullFromProvides<ActiveCallEventSource>(component.activeCallWatcherProvider.get())
        57 -> ActiveCallWatcher(component.callEventBusProvider.get())
        58 -> ContactsPermissionState(
          component.context,
          component.createCheckPermissionUseCase(),
          component.deviceContactRepositoryProvider.get(),
          component.privacySettingsProvider.get(),
          component.callerIdSettingsProvider.get(),
        )
        59 -> MessagesPermissionState(
          component.context,
          component.createCheckPermissionUseCase(),
          component.deviceInfoRepositoryProvider.get(),
        )
        60 -> PhonePermissionState(component.context, component.createCheckPermissionUseCase())
        61 -> OverlayPermissionState(component.context, component.createCheckPermissionUseCase())
        // The API manager gathers remote lookup, meta record save and load, state sync and
        // verification. Each of these is built here as a new object over the shared API, cache DAO
        // and preferences, and each use case gets its own PermissionGuard and UuidManager.
        62 -> {
          val context = component.context
          val deviceIdentity = component.deviceIdentityProvider.get()
          val authTokenStore = component.authTokenStoreProvider.get()
          val remoteLoader = RemoteCallerInfoLoader(
            component.context,
            component.callerDaoProvider.get(),
            component.cacheDaoProvider.get(),
            component.callerIdApiProvider.get(),
            component.createPermissionGuard(),
            component.privacySettingsProvider.get(),
            component.createUuidManager(),
            component.deviceInfoRepositoryProvider.get(),
          )
          val saveMetaRecordUseCase = SaveMetaRecordUseCase(
            component.context,
            component.cacheDaoProvider.get(),
            component.callerIdApiProvider.get(),
            component.createPermissionGuard(),
            component.createUuidManager(),
          )
          val loadMetaRecordUseCase = LoadMetaRecordUseCase(
            component.context,
            component.cacheDaoProvider.get(),
            component.callerIdApiProvider.get(),
            component.createPermissionGuard(),
            component.createUuidManager(),
          )
          // State sync takes both preference stores, the ad units repository and contact data from
          // PrepareUserRequestUseCase. Building the API manager therefore pulls in contacts, ad
          // storage and both preference stores.
          val syncSdkStateUseCase = SyncSdkStateUseCase(
            component.context,
            component.callerIdApiProvider.get(),
            component.createPermissionGuard(),
            PrepareUserRequestUseCase(
              component.deviceContactRepositoryProvider.get(),
              component.createUuidManager(),
              NameSanitizer(component.context, component.phoneNumberHelperProvider.get()),
            ),
            component.callerIdSettingsProvider.get(),
            component.createCheckPermissionUseCase(),
            component.sharedPreferencesDefaultProvider.get(),
            component.sharedPreferencesProvider.get(),
            component.iAdUnitsRepositoryProvider.get(),
            PayloadBuilder(),
          )
          val verificationUseCase = VerificationUseCase(
            component.context,
            component.callerIdApiProvider.get(),
            component.createPermissionGuard(),
            component.sharedPreferencesProvider.get(),
          )
          CallerIdApiManagerImpl(
            context,
            deviceIdentity,
            authTokenStore,
            remoteLoader,
            saveMetaRecordUseCase,
            loadMetaRecordUseCase,
            syncSdkStateUseCase,
            verificationUseCase,
            component.createUuidManager(),
            component.sharedPreferencesProvider.get(),
          )
        }
        63 -> DeviceIdentity(component.context)
        64 -> AuthTokenStore(component.context, component.createPermissionGuard())
        // The spam blocker settings wrap the shared settings repository from case 3.
        65 -> Preconditions.checkNotNullFromProvides<CidSpamBlockerSettingsRepository>(
          SpamBlockerSettingsRepositoryImpl(component.settingsRepositoryProvider.get())
        )
        // TopSpammersManager gets its own policy and loader. The worker handled by
        // injectTopSpammerWorker receives separate ones built the same way.
        66 -> TopSpammersManager(
          component.context,
          component.spamBlockerSettingsRepositoryProvider.get(),
          TopSpammersUpdatePolicy(
            component.callerIdSettingsProvider.get(),
            component.privacySettingsProvider.get(),
            component.settingsRepositoryProvider.get(),
            component.createCheckPermissionUseCase(),
          ),
          TopSpammersLoader(
            component.context,
            component.callerIdApiProvider.get(),
            component.topSpammerDaoProvider.get(),
            component.gsonProvider.get(),
            component.plainOkHttpClientProvider.get(),
            component.sdkDatabaseProvider.get(),
            component.suggestedNameDaoProvider.get(),
            component.topNamesDaoProvider.get(),
            component.callerIdSettingsProvider.get(),
          ),
        )
        // A second OkHttpClient, built with no arguments and kept apart from case 23; in this file
        // only TopSpammersLoader receives it.
        67 -> Preconditions.checkNotNullFromProvides(NetworkModule.createClient())
        // The scheduler's AdUnitsUpdater is built once along with the scoped scheduler.
        // UpdateAdUnitsWorker is given a different updater.
        68 -> AdUnitsUpdateScheduler(
          component.context,
          AdUnitsUpdater(
            component.context,
            component.callerIdApiProvider.get(),
            component.createPermissionGuard(),
            component.sharedPreferencesProvider.get(),
            component.iAdUnitsRepositoryProvider.get(),
            component.callerIdSettingsProvider.get(),
            PayloadBuilder(),
          ),
        )
        // The mediator interface resolves to the SdkMediatorImpl singleton (70), which is built
        // from the cache DAO.
        69 -> Preconditions.checkNotNullFromProvides<ISdkMediator>(component.sdkMediatorImplProvider.get())
        70 -> SdkMediatorImpl(component.cacheDaoProvider.get())
        71 -> ActiveActivity(component.context)
        72 -> AdsPrefsHelper(component.context)
        // Analytics and UserSession (74) use the context returned by appDependenciesProvider, not
        // the component's context, and throw NullPointerException if the host returns null.
        73 -> AmplitudeAnalyticsHelper(
          component.userSessionProvider.get(),
          Preconditions.checkNotNullFromComponent(component.appDependenciesProvider.getContext()),
          component.application,
        )
        74 -> {
          val context = Preconditions.checkNotNullFromComponent(component.appDependenciesProvider.getContext())
          Preconditions.checkNotNullFromProvides<IUserSession>(UserSession(context))
        }
        // ConsentUpdater gets a new UpdateConsentUseCase over the shared initializer, consent
        // manager and result watcher (76). Case 82 and injectUpdateConsentActivity build their own
        // use cases over the same three.
        75 -> ConsentUpdater(
          component.context,
          component.adsPrefsHelperProvider.get(),
          component.activeActivityProvider.get(),
          UpdateConsentUseCase(
            component.adsInitializerFactory.get(),
            component.iAdsConsentManagerProvider.get(),
            component.consentResultWatcherProvider.get(),
          ),
          component.amplitudeTrackerProvider.get(),
        )
        76 -> UpdateConsentResultWatcher()
        77 -> AuthStateRepositoryImpl()
        78 -> {
          // The default CidGameSetupConfigProviderImpl (79) is obtained first, so it is built even
          // when the host's value is used.
          val provider: CidGameSetupConfigProvider = component.gameSetupConfigProviderImplProvider.get()
          // A non-null provider from the host's dependencies wins over the default one.
          val configured = component.dependenciesModule.dependencies.value.getGameSetupConfigProvider().value
          Preconditions.checkNotNullFromProvides(configured ?: provider)
        }
        79 -> CidGameSetupConfigProviderImpl(component.appDependenciesProvider.getGameSetupConfig())
        80 -> BlockListUseCase(component.blockListRepositoryProvider.get())
        81 -> PhoneCallState()
        // The consent check run before preloading shares the result watcher, consent manager, ad
        // prefs, settings and activity tracker with ConsentUpdater, but has its own
        // UpdateConsentUseCase.
        82 -> UpdateConsentBeforePreloadUseCaseImpl(
          component.context,
          component.consentResultWatcherProvider.get(),
          component.iAdsConsentManagerProvider.get(),
          component.adsPrefsHelperProvider.get(),
          component.callerIdSettingsProvider.get(),
          component.activeActivityProvider.get(),
          UpdateConsentUseCase(
            component.adsInitializerFactory.get(),
            component.iAdsConsentManagerProvider.get(),
            component.consentResultWatcherProvider.get(),
          ),
        )
        83 -> Preconditions.checkNotNullFromProvides<DataSink>(component.dataSinkImplProvider.get())
        84 -> DataSinkImpl(component.context)
        // Reminder notifications get the call-log URI provider (86, 87) and the shared
        // NotificationHelper. The context comes from appDependenciesProvider and must be non-null.
        85 -> ReminderNotification(
          Preconditions.checkNotNullFromComponent(component.appDependenciesProvider.getContext()),
          component.callLogUriProviderProvider.get(),
          component.sharedPreferencesDefaultProvider.get(),
          component.notificationProvider.get(),
          component.phoneNumberHelperProvider.get(),
        )
        86 -> Preconditions.checkNotNullFromProvides<CallLogUriProvider>(component.callLogUriProviderImplProvider.get())
        87 -> CallLogUriProviderImpl()
        // The same NotificationHandler singleton (91) goes both into NotificationMapper and
        // directly into the delegate. The delegate also shares the blocker, ad loader, SIM manager
        // and active-call source with the rest of the graph.
        88 -> Preconditions.checkNotNullFromProvides<CidNotificationDelegate>(
          CidNotificationDelegateImpl(
            component.context,
            component.phoneCallStateProvider.get(),
            component.updateConsentBeforePreloadProvider.get(),
            component.iAdCompositeLoaderProvider.get(),
            component.createCheckPermissionUseCase(),
            NotificationMapper(
              component.context,
              component.notificationCallerResolverProvider.get(),
              component.notificationHandlerProvider.get(),
            ),
            component.simCardManagerProvider.get(),
            component.phonePermissionStateProvider.get(),
            component.blockerProvider.get(),
            component.telephonyHelperProvider.get(),
            component.activeCallEventSourceProvider.get(),
            component.notificationHandlerProvider.get(),
            component.notificationPermissionWatcherProvider.get(),
          )
        )
        // The same CompositeAdLoader as in case 43, passed through a different ads module factory
        // for the IAdCompositeLoader interface.
        89 -> `AdsModule_ProvideIAdCompositeLoader$ADSModule_releaseFactory`.`provideIAdCompositeLoader$ADSModule_release`(
          component.adsModule,
          component.compositeAdLoaderProvider.get(),
        )
        90 -> NotificationCallerResolver(
          component.phoneNumberHelperProvider.get(),
          component.deviceContactRepositoryProvider.get(),
        )
        91 -> Preconditions.checkNotNullFromProvides<NotificationHandler>(component.notificationHandlerImplProvider.get())
        92 -> NotificationHandlerImpl(component.context)
        93 -> NotificationPermissionWatcher()
        94 -> Preconditions.checkNotNullFromProvides<SimSlotResolver>(component.simSlotResolverImplProvider.get())
        95 -> SimSlotResolverImpl(
          component.context,
          component.createCheckPermissionUseCase(),
          component.simCardManagerProvider.get(),
        )
        96 -> Preconditions.checkNotNullFromProvides<CallScreeningDelegate>(component.callScreeningDelegateImplProvider.get())
        97 -> CallScreeningDelegateImpl(
          component.context,
          component.phoneCallStateProvider.get(),
          component.blockerProvider.get(),
          component.iCompositeAdLoaderProvider.get(),
          component.updateConsentBeforePreloadProvider.get(),
        )
        98 -> CallerLookupImpl(
          component.deviceContactRepositoryProvider.get(),
          component.callerInfoRepositoryProvider.get(),
          component.phoneNumberHelperProvider.get(),
          component.callerInfoLoaderProvider.get(),
        )
        99 -> {
          // A null from case 100 gives false, and any router gives true. Both values are cached by
          // their DoubleCheck wrappers, so the host is consulted once.
          val router = component.settingsRouterProvider.get()
          router != null
        }
        // Not null-checked: when the host's dependencies supply no router, this yields null, which
        // case 99 turns into false.
        100 -> component.dependenciesModule.dependencies.value.getSettingsRouter().value
        101 -> Preconditions.checkNotNullFromProvides<SdkStatusProvider>(component.sdkStatusProviderImplProvider.get())
        // The status provider combines three checkers. Permission status comes through a new
        // PermissionDelegate, auth status from AuthTypeResolver and the shared
        // AuthStateRepository, and consent status through a new CidConsentDelegate.
        102 -> {
          val context = component.context
          // Built independently of the one in setupControllerProvider, with its own
          // DrawOnTopPermissionDelegate and UuidManager; the notification listener config is
          // fetched and null-checked twice.
          val statusCollector = PermissionDelegate(
            component.simCardManagerProvider.get(),
            component.createCheckPermissionUseCase(),
            DrawOnTopPermissionDelegate(component.context, component.createCheckPermissionUseCase()),
            component.callerIdSettingsProvider.get(),
            CallScreeningRoleDelegate(component.context, component.createCheckPermissionUseCase()),
            NotificationsAccessDelegate(
              component.context,
              component.createCheckPermissionUseCase(),
              Preconditions.checkNotNullFromComponent(component.appDependenciesProvider.getNotificationListenerConfig()),
            ),
            component.topSpammersManagerProvider.get(),
            Preconditions.checkNotNullFromComponent(component.appDependenciesProvider.getNotificationListenerConfig()),
            component.phonePermissionStateProvider.get(),
            component.createUuidManager(),
            component.notificationPermissionWatcherProvider.get(),
            component.sdkSettingsImplProvider.get(),
          )
          val statusChecker = CallerIdStatusChecker(context, statusCollector)
          // getAuthTypeData must return non-null, or checkNotNullFromComponent throws
          // NullPointerException while this branch runs.
          val authTypeResolver = AuthTypeResolver(
            component.context,
            Preconditions.checkNotNullFromComponent(component.appDependenciesProvider.getAuthTypeData()),
          )
          val authStatusChecker = AuthStatusChecker(
            AuthStatusCollector(component.context, authTypeResolver, component.authStateRepositoryProvider.get())
          )
          val consentDelegate = CidConsentDelegate(
            RequestAdsConsentUseCase(component.adsInitializerFactory.get(), component.iAdsConsentManagerProvider.get())
          )
          val consentStatusChecker = ConsentStatusChecker(
            component.context,
            consentDelegate,
            component.iAdsConsentManagerProvider.get(),
          )
          SdkStatusProviderImpl(context, statusChecker, authStatusChecker, consentStatusChecker)
        }
        // AuthStateRepository is the AuthStateRepositoryImpl singleton (77), the same object the
        // facade receives directly.
        103 -> Preconditions.checkNotNullFromProvides<AuthStateRepository>(component.authStateRepositoryImplProvider.get())
        // Returns the host's setup config provider value as it is, without
        // checkNotNullFromProvides.
        104 -> component.dependenciesModule.dependencies.value.getSetupConfigProvider().value
        // The resolver takes the host's application type, which must be non-null, and the game
        // setup config provider chosen in case 78.
        105 -> ApplicationTypeResolver(
          component.context,
          Preconditions.checkNotNullFromComponent(component.appDependenciesProvider.getApplicationType()),
          component.gameSetupConfigProviderProvider.get(),
        )
        // CidCallerIdApiManager resolves to the CallerIdApiManagerImpl singleton (62), the same
        // object the facade receives directly.
        106 -> Preconditions.checkNotNullFromProvides<CidCallerIdApiManager>(component.callerIdApiManagerImplProvider.get())
        else -> throw AssertionError(id)
      }
      // Generic types are erased, so this cast is unchecked at runtime. A branch that returns the
      // wrong type fails only where the caller uses the value, not here.
      return value as T
    }
  }
}
