package me.sync.admob.sdk

/**
 * The SDK settings the ad loader reads.
 */
interface IAdLoaderSdkInternalSettingsRepository {

    fun isAdsEnabled(): Boolean

    fun isPremium(): Boolean
}
