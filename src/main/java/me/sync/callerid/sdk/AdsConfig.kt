package me.sync.callerid.sdk

import me.sync.admob.sdk.IAdLoaderSdkInternalSettingsRepository

/**
 * Ads are shown when they are enabled and the user has no premium.
 */
fun IAdLoaderSdkInternalSettingsRepository.shouldDisplayAds(): Boolean = isAdsEnabled() && !isPremium()
