// Stands in for the AdMob composite ad loader: it yields the placeholder ad of CidBannerSingleAdLoader.
package me.sync.admob.ads.composite

import android.content.Context
import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import me.sync.admob.ads.banner.CidBannerSingleAdLoader
import me.sync.admob.ads.banner.CidBannerSingleAdLoader_Factory
import me.sync.admob.analytics.AmplitudeTracker
import me.sync.admob.sdk.AdUnit
import me.sync.admob.sdk.IAdLoaderSdkInternalSettingsRepository
import me.sync.admob.sdk.IAdUnitsRepository
import me.sync.admob.sdk.ICidAdsInitializer
import me.sync.admob.sdk.ICompositeAdLoader

class CompositeAdLoader(
    private val context: Context,
    private val initializer: ICidAdsInitializer,
    private val adUnitsRepository: IAdUnitsRepository,
    private val amplitudeTracker: AmplitudeTracker,
    private val settingsRepository: IAdLoaderSdkInternalSettingsRepository,
) : ICompositeAdLoader {

    private var loader: CidBannerSingleAdLoader? = null

    /**
     * Keeps a loader for the after-call ad unit, unless the user is premium, ads may not be shown
     * or no after-call ad unit is stored.
     */
    @Synchronized
    override fun preload() {
        if (loader != null || settingsRepository.isPremium() || !initializer.initialize()) {
            return
        }
        loader = adUnitsRepository.getAdUnit(AdUnit.TYPE_AFTER_CALL)?.let {
            CidBannerSingleAdLoader_Factory.newInstance(context, it, amplitudeTracker)
        }
    }

    @Synchronized
    override fun destroy() {
        loader?.destroy()
        loader = null
    }

    override fun loadOnCallEnd(reload: Boolean): Flow<View> = flow {
        if (reload) {
            destroy()
        }
        preload()
        val ad = synchronized(this@CompositeAdLoader) { loader?.load() }
        if (ad != null) {
            emit(ad)
        }
    }
}
