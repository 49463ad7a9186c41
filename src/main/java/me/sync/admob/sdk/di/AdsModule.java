/*
 * Each provider method returns its argument unchanged, typed as the interface it binds, so
 * CompositeAdLoader, CidAdInitializer, CidAdsConsentManager and AdUnitsRepository can be asked for
 * by interface. The factories in this package call these methods and reject a null result.
 */
package me.sync.admob.sdk.di;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

import me.sync.admob.ads.CidAdInitializer;
import me.sync.admob.ads.composite.CompositeAdLoader;
import me.sync.admob.ads.consent.CidAdsConsentManager;
import me.sync.admob.ads.db.AdUnitsRepository;
import me.sync.admob.sdk.IAdCompositeLoader;
import me.sync.admob.sdk.IAdUnitsRepository;
import me.sync.admob.sdk.ICidAdsConsentManager;
import me.sync.admob.sdk.ICidAdsInitializer;
import me.sync.admob.sdk.ICompositeAdLoader;

/**
 * Binds the ads module's classes to the interfaces the SDK uses.
 */
@Module
@DisableInstallInCheck
public final class AdsModule {

    /**
     * CompositeAdLoader serves both loader interfaces; ICompositeAdLoader extends
     * IAdCompositeLoader, so through either one the caller gets preload, destroy and
     * loadOnCallEnd.
     */
    public ICompositeAdLoader provideCompositeAdLoader$ADSModule_release(CompositeAdLoader loader) {
        return loader;
    }

    public IAdCompositeLoader provideIAdCompositeLoader$ADSModule_release(CompositeAdLoader loader) {
        return loader;
    }

    public ICidAdsInitializer provideCidAdInitializer$ADSModule_release(CidAdInitializer initializer) {
        return initializer;
    }

    public ICidAdsConsentManager provideAdsConsentManager$ADSModule_release(
            CidAdsConsentManager consentManager) {
        return consentManager;
    }

    public IAdUnitsRepository provideAdUnitsRepository$ADSModule_release(
            AdUnitsRepository repository) {
        return repository;
    }
}
