/*
 * Fills the injected fields of an overlay fragment from the SDK component, the CidComponent
 * subcomponent and the overlay module. The constructor stores these three and builds one memoized
 * LifecycleCallbacks provider, whose nested provider wraps the module's fragment in a
 * LifecycleCallbacksImpl. injectFragment then reassigns every field on each call, taking most
 * values from providers and building a SetupConfig fresh.
 */
package me.sync.callerid;

import androidx.fragment.app.Fragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DialogFragmentMembersInjector {
   public final DialogFragmentMembersInjector self;
   public final SdkComponent component;
   public final CidComponent subcomponent;
   public final OverlayFragmentModule module;
   public Provider<LifecycleCallbacks> lifecycleCallbacksProvider;

   public DialogFragmentMembersInjector(SdkComponent component, CidComponent subcomponent, OverlayFragmentModule module) {
      super();
      this.self = this;
      this.component = component;
      this.subcomponent = subcomponent;
      this.module = module;
      this.initialize();
   }

   public final void initialize() {
      // DoubleCheck makes the provider memoize. The first get creates one LifecycleCallbacksImpl,
      // and every later get, across all injectFragment calls, returns that same instance.
      this.lifecycleCallbacksProvider = DoubleCheck.provider(new DialogInjectorProvider<>(this.self));
   }

   public final void injectFragment(Fragment fragment) {
      // Throws ClassCastException unless the fragment is an OverlayFragment. The result is held as
      // BaseSetupFragment, whose fields are the ones set below.
      BaseSetupFragment overlayFragment = (OverlayFragment)fragment;
      // Both eventsRepository and secondaryEventsRepository come from callEventBusProvider.
      // Whether they get the same object depends on how that provider is scoped.
      overlayFragment.eventsRepository = this.component.callEventBusProvider.get();
      overlayFragment.callEventSink = this.subcomponent.callEventSinkProvider.get();
      overlayFragment.consentView = this.subcomponent.consentViewProvider.get();
      overlayFragment.setupViewModel = this.subcomponent.setupViewModelProvider.get();
      overlayFragment.callerIdApiManager = this.component.callerIdApiManagerProvider.get();
      overlayFragment.lifecycleCallbacks = this.lifecycleCallbacksProvider.get();
      overlayFragment.privacySettingsRepository = this.component.privacySettingsProvider.get();
      overlayFragment.secondaryEventsRepository = this.component.callEventBusProvider.get();
      this.component.createCheckPermissionUseCase();
      overlayFragment.callerIdController = this.subcomponent.callerIdControllerProvider.get();
      // A new SetupConfig is built on every injection from the context and both setup config
      // providers, unlike the provider-backed fields.
      overlayFragment.setupConfigProvider = new SetupConfig(this.component.getContext(), this.component.setupConfigProviderProvider.get(), this.component.gameSetupConfigProviderProvider.get());
      // checkNotNullFromComponent throws NullPointerException if the component method returns
      // null. Injection then stops partway, with the earlier fields already set.
      overlayFragment.callerIdComponent = Preconditions.checkNotNullFromComponent(this.component.callerIdComponent());
      overlayFragment.sdkSettings = this.component.sdkSettingsImplProvider.get();
      overlayFragment.amplitudeTracker = this.component.amplitudeTrackerProvider.get();
   }

   public static final class DialogInjectorProvider<T> implements Provider<T> {
      public final DialogFragmentMembersInjector injector;

      public DialogInjectorProvider(DialogFragmentMembersInjector injector) {
         super();
         this.injector = injector;
      }

      @Override
      public final T get() {
         OverlayFragmentModule module = this.injector.module;
         // Reads the module's fragment when get runs. Through the memoized wrapper this runs only
         // once, so only the fragment present at the first request is wrapped.
         return (T) Preconditions.checkNotNullFromProvides(new LifecycleCallbacksImpl(module.fragment));
      }
   }
}
