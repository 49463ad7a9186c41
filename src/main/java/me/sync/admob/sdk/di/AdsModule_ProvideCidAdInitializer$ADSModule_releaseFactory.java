/*
 * Calls AdsModule's CidAdInitializer provider and passes the result through
 * Preconditions.checkNotNullFromProvides, which throws if it is null; the private constructor
 * leaves only the static method.
 */
package me.sync.admob.sdk.di;

import dagger.internal.Preconditions;

import me.sync.admob.ads.CidAdInitializer;
import me.sync.admob.sdk.ICidAdsInitializer;

public final class AdsModule_ProvideCidAdInitializer$ADSModule_releaseFactory {

  private AdsModule_ProvideCidAdInitializer$ADSModule_releaseFactory() {
  }

  public static ICidAdsInitializer provideCidAdInitializer$ADSModule_release(AdsModule instance, CidAdInitializer impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideCidAdInitializer$ADSModule_release(impl));
  }
}
