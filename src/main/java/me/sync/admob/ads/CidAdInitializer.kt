// Stands in for the AdMob SDK start-up: no ad network is contacted.
package me.sync.admob.ads

import android.content.Context
import me.sync.admob.sdk.IAdLoaderSdkInternalSettingsRepository
import me.sync.admob.sdk.ICidAdsConsentManager
import me.sync.admob.sdk.ICidAdsInitializer

class CidAdInitializer(
    val context: Context,
    private val consentManager: ICidAdsConsentManager,
    private val settingsRepository: IAdLoaderSdkInternalSettingsRepository,
) : ICidAdsInitializer {

    override fun initialize(): Boolean =
        settingsRepository.isAdsEnabled() && consentManager.canShowAds()
}
