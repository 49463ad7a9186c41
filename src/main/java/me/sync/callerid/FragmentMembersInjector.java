/*
 * Supplies the dependencies a setup fragment needs at injection time. The constructor keeps its
 * three sources and wraps a FragmentInjectorProvider in a memoizing DoubleCheck provider. As a
 * result, every injection shares one LifecycleCallbacksImpl built around the module's fragment.
 * The remaining fields come from component or subcomponent providers, except SetupConfig, which is
 * built anew on each call.
 */
package me.sync.callerid;

import androidx.fragment.app.Fragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Fills the injected fields of a setup fragment (CallerIdSetupFragment or InvisibleSetupFragment)
 * from three sources: the SDK component, the CidComponent subcomponent and the setup module. Each
 * call to injectFragment sets every field again.
 */
public final class FragmentMembersInjector {
   public final FragmentMembersInjector self;
   public final SdkComponent component;
   public final CidComponent subcomponent;
   public final SetupFragmentModule module;
   public Provider<LifecycleCallbacks> lifecycleCallbacksProvider;

   public FragmentMembersInjector(SdkComponent component, CidComponent subcomponent, SetupFragmentModule module) {
      super();
      this.self = this;
      this.component = component;
      this.subcomponent = subcomponent;
      this.module = module;
      this.initialize();
   }

   public final void initialize() {
      // DoubleCheck memoizes. The first get builds the LifecycleCallbacksImpl, and later gets
      // return that same object for every fragment injected.
      this.lifecycleCallbacksProvider = DoubleCheck.provider(new FragmentInjectorProvider<>(this.self));
   }

   public final void injectFragment(Fragment fragment) {
      // Throws ClassCastException if the fragment is not a setup fragment (CallerIdSetupFragment or
      // InvisibleSetupFragment).
      BaseSetupFragment setupFragment = (CallEvent)fragment;
      // eventsRepository and secondaryEventsRepository both draw from callEventBusProvider, so
      // they share whatever instance that provider hands out.
      setupFragment.eventsRepository = this.component.callEventBusProvider.get();
      setupFragment.callEventSink = this.subcomponent.callEventSinkProvider.get();
      setupFragment.consentView = this.subcomponent.consentViewProvider.get();
      setupFragment.setupViewModel = this.subcomponent.setupViewModelProvider.get();
      setupFragment.callerIdApiManager = this.component.callerIdApiManagerProvider.get();
      setupFragment.lifecycleCallbacks = this.lifecycleCallbacksProvider.get();
      setupFragment.privacySettingsRepository = this.component.privacySettingsProvider.get();
      setupFragment.secondaryEventsRepository = this.component.callEventBusProvider.get();
      this.component.createCheckPermissionUseCase();
      setupFragment.callerIdController = this.subcomponent.callerIdControllerProvider.get();
      // A fresh SetupConfig is built per injection from the context and the two setup config
      // providers.
      setupFragment.setupConfigProvider = new SetupConfig(this.component.getContext(), this.component.setupConfigProviderProvider.get(), this.component.gameSetupConfigProviderProvider.get());
      // Throws NullPointerException if callerIdComponent returns null, leaving the fields above
      // already assigned.
      setupFragment.callerIdComponent = Preconditions.checkNotNullFromComponent(this.component.callerIdComponent());
      setupFragment.sdkSettings = this.component.sdkSettingsImplProvider.get();
      setupFragment.amplitudeTracker = this.component.amplitudeTrackerProvider.get();
   }

   public static final class FragmentInjectorProvider<T> implements Provider<T> {
      public final FragmentMembersInjector injector;

      public FragmentInjectorProvider(FragmentMembersInjector injector) {
         super();
         this.injector = injector;
      }

      @Override
      public final T get() {
         SetupFragmentModule module = this.injector.module;
         // Reads module.fragment when get first runs. The memoized wrapper keeps that result for
         // later requests.
         return (T) Preconditions.checkNotNullFromProvides(new LifecycleCallbacksImpl(module.fragment));
      }
   }
}
