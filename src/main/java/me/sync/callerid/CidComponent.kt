/*
 * Builds the setup screen's object graph by hand for CidSetupActivity. initialize wires one
 * SwitchingProvider per type, each keyed by an integer id. Most of these are wrapped in
 * DoubleCheck, so each object is created once per component and then reused. The providers call
 * back into one another through the component, so they are resolved lazily on get, not in
 * assignment order. injectMembers fills the activity's fields, drawing mostly from the
 * SdkComponent and, for the consent delegate, from this component's own cached provider.
 */
package me.sync.callerid

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider
import me.sync.admob.sdk.RequestAdsConsentUseCase
import me.sync.callerid.calls.setup.CidConsentDelegate
import me.sync.callerid.sdk.CidSetupActivity
import me.sync.callerid.sdk.CidSetupActivity_MembersInjector

class CidComponent(
  private val appComponent: SdkComponent,
  private val activityModule: ActivityHolder,
): CallerIdSubcomponent {
  /**
   * Declared before the init block, so it is already set when initialize passes it to each
   * SwitchingProvider; Kotlin runs property initializers and init blocks in source order.
   */
  private val component: CidComponent = this
  private lateinit var setupActivityProvider: Provider<CidSetupActivity>
  private lateinit var fragmentActivityProvider: Provider<FragmentActivity>
  private lateinit var lifecycleCallbacksProvider: Provider<LifecycleCallbacks>
  private lateinit var consentDelegateProvider: Provider<ConsentDelegate>
  lateinit var callEventSinkProvider: Provider<CallEventSink>
  lateinit var callerIdControllerProvider: Provider<CallerIdController>
  /**
   * Not wrapped in DoubleCheck, so each get builds a new SetupViewModel. Id 6 uses it only as the
   * factory, and ViewModelProvider keeps the result per activity.
   */
  private lateinit var viewModelFactory: SwitchingProvider<Any>
  lateinit var setupViewModelProvider: Provider<SetupContract>
  lateinit var consentViewProvider: Provider<ConsentView>


  /**
   * The SDK component this setup component reads from.
   */
  val rootComponentImpl: SdkComponent
    get() = appComponent

  val activityComponentImpl: CidComponent
    get() = this

  init {
    initialize()
  }

  fun inject(activity: CidSetupActivity) = injectMembers(activity)

  /**
   * Every field must be assigned before any get is called, because the providers read one
   * another's fields. Order among the assignments here does not matter, since nothing is created
   * until get.
   */
  fun initialize() {
    this.setupActivityProvider = DoubleCheck.provider(
      SwitchingProvider<CidSetupActivity>(
        appComponent,
        component,
        2
      )
    )
    this.fragmentActivityProvider = DoubleCheck.provider(
      SwitchingProvider<FragmentActivity>(
        appComponent,
        component,
        1
      )
    )
    this.lifecycleCallbacksProvider = DoubleCheck.provider(
      SwitchingProvider<LifecycleCallbacks>(
        appComponent,
        component,
        3
      )
    )
    // The consent delegate pulls ids 1 and 3, and id 1 pulls id 2. So the first get here also
    // creates and caches the activity, the fragment activity and the lifecycle callbacks.
    this.consentDelegateProvider = DoubleCheck.provider(
      SwitchingProvider<ConsentDelegate>(
        appComponent,
        component,
        0
      )
    )
    this.callEventSinkProvider = DoubleCheck.provider(
      SwitchingProvider<CallEventSink>(
        appComponent,
        component,
        4
      )
    )
    this.callerIdControllerProvider = DoubleCheck.provider(
      SwitchingProvider<CallerIdController>(
        appComponent,
        component,
        5
      )
    )
    this.viewModelFactory = SwitchingProvider<Any>(
      appComponent,
      component,
      7
    )
    this.setupViewModelProvider = DoubleCheck.provider(
      SwitchingProvider<SetupContract>(
        appComponent,
        component,
        6
      )
    )
    this.consentViewProvider = DoubleCheck.provider(
      SwitchingProvider<ConsentView>(
        appComponent,
        component,
        8
      )
    )
  }

  override fun injectMembers(instance: Activity) {
    // Throws ClassCastException for any other activity type.
    val activity = instance as CidSetupActivity
    CidSetupActivity_MembersInjector.injectSetupViewController(
      activity,
      appComponent.setupControllerProvider.get()
    )
    CidSetupActivity_MembersInjector.injectPrivacySettingsRepository(
      activity,
      appComponent.privacySettingsProvider.get()
    )
    // A new SetupConfig is built on every injection rather than cached.
    CidSetupActivity_MembersInjector.injectSetupConfigProvider(
      activity,
      SetupConfig(
        appContext = appComponent.context,
        configStorage = appComponent.setupConfigProviderProvider.get(),
        gameSetupConfigProviderProvider = appComponent.gameSetupConfigProviderProvider.get()
      )
    )
    CidSetupActivity_MembersInjector.injectSetupLayout(
      activity,
      appComponent.setupLayoutProvider.get()
    )
    // Throws if the application type is null, so injection stops before the consent delegate and
    // tracker are set.
    CidSetupActivity_MembersInjector.injectApplicationType(
      activity,
      Preconditions.checkNotNullFromComponent(appComponent.appDependenciesProvider.getApplicationType())
    )
    CidSetupActivity_MembersInjector.injectConsentDelegate(
      activity,
      consentDelegateProvider.get()
    )
    CidSetupActivity_MembersInjector.injectAmplitudeTracker(
      activity,
      appComponent.amplitudeTrackerProvider.get()
    )
  }

  class SwitchingProvider<T>(
    private val appComponent: SdkComponent,
    private val componentImpl: CidComponent,
    private val switchId: Int,
  ) : javax.inject.Provider<T> {

    /**
     * Chooses what to build from switchId. Ids 4, 5 and 8 all return the same setup controller,
     * cast to the requested type, and an unknown id throws AssertionError.
     */
    override fun get(): T {
      return when (switchId) {
        0 -> ConsentDelegate(
          context = appComponent.context,
          fragmentActivity = componentImpl.fragmentActivityProvider.get(),
          adSettingsRepository = appComponent.adSettingsRepositoryProvider.get(),
          permissionRequester = PermissionRequester(
            appComponent.context,
            CidConsentDelegate(
              RequestAdsConsentUseCase(
                appComponent.adsInitializerFactory.get(),
                appComponent.iAdsConsentManagerProvider.get()
              )
            ),
            appComponent.iAdsConsentManagerProvider.get()
          ),
          lifecycleCallbacks = componentImpl.lifecycleCallbacksProvider.get()
        ) as T

        1 -> FragmentActivityModule.provideFragmentActivity(
          componentImpl.activityModule,
          componentImpl.setupActivityProvider.get()
        ) as T

        2 -> ActivityFactory.provideActivity(componentImpl.activityModule) as T
        // The LifecycleModule is built around the activity held by the ActivityHolder.
        3 -> Preconditions.checkNotNullFromProvides(LifecycleModule(componentImpl.activityModule.activity)) as T

        4 -> Preconditions.checkNotNullFromProvides(appComponent.setupControllerProvider.get()) as T

        5 -> Preconditions.checkNotNullFromProvides(appComponent.setupControllerProvider.get()) as T
        // Returns the SetupViewModel already stored for the setup activity if there is one;
        // otherwise it builds one through the id-7 provider. Repeated lookups for that activity
        // therefore share one instance.
        6 -> Preconditions.checkNotNullFromProvides(
          ViewModelProvider(
            componentImpl.setupActivityProvider.get(),
            ViewModelFactoryProvider(
              factory = ViewModelFactoryAdapter(componentImpl.viewModelFactory)
            )
          ).get(SetupViewModel::class.java)
        ) as T

        7 -> SetupViewModel(
          appContext = appComponent.context,
          apiManager = appComponent.callerIdApiManagerProvider.get(),
          setupController = appComponent.setupControllerProvider.get()
        ) as T

        8 -> Preconditions.checkNotNullFromProvides(appComponent.setupControllerProvider.get()) as T
        else -> throw AssertionError(switchId)
      }
    }
  }
}
