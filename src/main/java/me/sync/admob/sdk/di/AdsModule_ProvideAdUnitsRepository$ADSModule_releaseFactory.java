/*
 * Calls AdsModule's AdUnitsRepository provider and passes the result through
 * Preconditions.checkNotNullFromProvides, which throws if it is null; the private constructor
 * leaves only the static method.
 */
package me.sync.admob.sdk.di;

import dagger.internal.Preconditions;

import me.sync.admob.ads.db.AdUnitsRepository;
import me.sync.admob.sdk.IAdUnitsRepository;

public final class AdsModule_ProvideAdUnitsRepository$ADSModule_releaseFactory {

  private AdsModule_ProvideAdUnitsRepository$ADSModule_releaseFactory() {
  }

  public static IAdUnitsRepository provideAdUnitsRepository$ADSModule_release(AdsModule instance, AdUnitsRepository impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdUnitsRepository$ADSModule_release(impl));
  }
}
