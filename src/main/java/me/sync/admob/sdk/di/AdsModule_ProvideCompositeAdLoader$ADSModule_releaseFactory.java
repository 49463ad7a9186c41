/*
 * Calls AdsModule's ICompositeAdLoader provider and checks the result with
 * Preconditions.checkNotNullFromProvides, which throws on null; the private constructor leaves the
 * static method as the only entry.
 */
package me.sync.admob.sdk.di;

import dagger.internal.Preconditions;

import me.sync.admob.ads.composite.CompositeAdLoader;
import me.sync.admob.sdk.ICompositeAdLoader;

public final class AdsModule_ProvideCompositeAdLoader$ADSModule_releaseFactory {

  private AdsModule_ProvideCompositeAdLoader$ADSModule_releaseFactory() {
  }

  public static ICompositeAdLoader provideCompositeAdLoader$ADSModule_release(AdsModule instance, CompositeAdLoader impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideCompositeAdLoader$ADSModule_release(impl));
  }
}
