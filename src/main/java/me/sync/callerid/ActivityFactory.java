/*
 * Dagger factory that gets an Activity from an ActivityProvider and refuses a null result.
 */
package me.sync.callerid;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory<ActivityT extends Activity> implements
        Factory<ActivityT> {
    private final ActivityProvider<ActivityT> provider;

    public ActivityFactory(ActivityProvider<ActivityT> provider) {
        this.provider = provider;
    }

    @Override
    public ActivityT get() {
        return provideActivity(provider);
    }

    /**
     * Being static, this can be called without a factory instance; checkNotNullFromProvides throws
     * if the provider returns null.
     */
    public static <ActivityT extends Activity> ActivityT provideActivity(
            ActivityProvider<ActivityT> provider) {
        return Preconditions.checkNotNullFromProvides(provider.provideActivity());
    }
}
