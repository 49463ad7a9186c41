/*
 * Dagger factory that builds a CidBannerSingleAdLoader from three providers: a Context, an AdUnit
 * and an AmplitudeTracker. create stores the providers, and get asks each provider for a value and
 * passes the values to newInstance, which calls the constructor.
 */
package me.sync.admob.ads.banner;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.sync.admob.analytics.AmplitudeTracker;
import me.sync.admob.sdk.AdUnit;

public final class CidBannerSingleAdLoader_Factory implements Factory<CidBannerSingleAdLoader> {
  public final Provider<Context> contextProvider;

  public final Provider<AdUnit> adUnitProvider;

  public final Provider<AmplitudeTracker> amplitudeTrackerProvider;

  public CidBannerSingleAdLoader_Factory(Provider<Context> contextProvider,
      Provider<AdUnit> adUnitProvider, Provider<AmplitudeTracker> amplitudeTrackerProvider) {
    this.contextProvider = contextProvider;
    this.adUnitProvider = adUnitProvider;
    this.amplitudeTrackerProvider = amplitudeTrackerProvider;
  }

  @Override
  public CidBannerSingleAdLoader get() {
    // A new loader is built on every call and nothing is cached here; whether its arguments are
    // shared depends on the providers passed in.
    return newInstance(contextProvider.get(), adUnitProvider.get(), amplitudeTrackerProvider.get());
  }

  public static CidBannerSingleAdLoader_Factory create(Provider<Context> contextProvider,
      Provider<AdUnit> adUnitProvider, Provider<AmplitudeTracker> amplitudeTrackerProvider) {
    return new CidBannerSingleAdLoader_Factory(contextProvider, adUnitProvider, amplitudeTrackerProvider);
  }

  public static CidBannerSingleAdLoader newInstance(Context context, AdUnit adUnit,
      AmplitudeTracker amplitudeTracker) {
    return new CidBannerSingleAdLoader(context, adUnit, amplitudeTracker);
  }
}
