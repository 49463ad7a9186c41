/*
 * Calls AdsModule's IAdCompositeLoader provider and checks the result with
 * Preconditions.checkNotNullFromProvides, which throws on null; the private constructor leaves the
 * static method as the only entry.
 */
package me.sync.admob.sdk.di;

import dagger.internal.Preconditions;

import me.sync.admob.ads.composite.CompositeAdLoader;
import me.sync.admob.sdk.IAdCompositeLoader;

public final class AdsModule_ProvideIAdCompositeLoader$ADSModule_releaseFactory {

  private AdsModule_ProvideIAdCompositeLoader$ADSModule_releaseFactory() {
  }

  public static IAdCompositeLoader provideIAdCompositeLoader$ADSModule_release(AdsModule instance, CompositeAdLoader impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideIAdCompositeLoader$ADSModule_release(impl));
  }
}
