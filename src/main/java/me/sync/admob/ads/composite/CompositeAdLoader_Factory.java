/*
 * Dagger factory for CompositeAdLoader that wires five providers: Context, the ads initializer,
 * the ad-unit repository, the Amplitude tracker and the internal settings repository. create
 * stores them, and get resolves each provider and hands the values to newInstance, which calls the
 * constructor. The argument order in get, newInstance and the constructor must line up, because
 * several parameters are interfaces and a mix-up would only surface as a type error if the types
 * differ.
 */
package me.sync.admob.ads.composite;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.sync.admob.analytics.AmplitudeTracker;
import me.sync.admob.sdk.IAdLoaderSdkInternalSettingsRepository;
import me.sync.admob.sdk.IAdUnitsRepository;
import me.sync.admob.sdk.ICidAdsInitializer;

public final class CompositeAdLoader_Factory implements Factory<CompositeAdLoader> {
  public final Provider<Context> contextProvider;

  public final Provider<ICidAdsInitializer> initializerProvider;

  public final Provider<IAdUnitsRepository> adUnitsRepositoryProvider;

  public final Provider<AmplitudeTracker> amplitudeTrackerProvider;

  public final Provider<IAdLoaderSdkInternalSettingsRepository> settingsRepositoryProvider;

  public CompositeAdLoader_Factory(Provider<Context> contextProvider,
      Provider<ICidAdsInitializer> initializerProvider,
      Provider<IAdUnitsRepository> adUnitsRepositoryProvider,
      Provider<AmplitudeTracker> amplitudeTrackerProvider,
      Provider<IAdLoaderSdkInternalSettingsRepository> settingsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.initializerProvider = initializerProvider;
    this.adUnitsRepositoryProvider = adUnitsRepositoryProvider;
    this.amplitudeTrackerProvider = amplitudeTrackerProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public CompositeAdLoader get() {
    // Each provider is resolved in constructor-parameter order. A fresh CompositeAdLoader is built
    // on every call, so any sharing comes from the providers, not from this factory.
    return newInstance(contextProvider.get(), initializerProvider.get(), adUnitsRepositoryProvider.get(), amplitudeTrackerProvider.get(), settingsRepositoryProvider.get());
  }

  public static CompositeAdLoader_Factory create(Provider<Context> contextProvider,
      Provider<ICidAdsInitializer> initializerProvider,
      Provider<IAdUnitsRepository> adUnitsRepositoryProvider,
      Provider<AmplitudeTracker> amplitudeTrackerProvider,
      Provider<IAdLoaderSdkInternalSettingsRepository> settingsRepositoryProvider) {
    return new CompositeAdLoader_Factory(contextProvider, initializerProvider, adUnitsRepositoryProvider, amplitudeTrackerProvider, settingsRepositoryProvider);
  }

  /**
   * Builds the loader directly from values that are already resolved, without touching any
   * provider; it only forwards them to the constructor.
   */
  public static CompositeAdLoader newInstance(Context context, ICidAdsInitializer initializer,
      IAdUnitsRepository adUnitsRepository, AmplitudeTracker amplitudeTracker,
      IAdLoaderSdkInternalSettingsRepository settingsRepository) {
    return new CompositeAdLoader(context, initializer, adUnitsRepository, amplitudeTracker, settingsRepository);
  }
}
