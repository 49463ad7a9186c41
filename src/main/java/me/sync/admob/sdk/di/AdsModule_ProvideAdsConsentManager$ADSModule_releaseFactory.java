/*
 * Calls AdsModule's consent manager provider and checks the result with
 * Preconditions.checkNotNullFromProvides, which throws on null; the private constructor leaves the
 * static method as the only entry.
 */
package me.sync.admob.sdk.di;

import dagger.internal.Preconditions;

import me.sync.admob.ads.consent.CidAdsConsentManager;
import me.sync.admob.sdk.ICidAdsConsentManager;

public final class AdsModule_ProvideAdsConsentManager$ADSModule_releaseFactory {

  private AdsModule_ProvideAdsConsentManager$ADSModule_releaseFactory() {
  }

  public static ICidAdsConsentManager provideAdsConsentManager$ADSModule_release(AdsModule instance, CidAdsConsentManager impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdsConsentManager$ADSModule_release(impl));
  }
}
