package me.sync.admob.sdk

interface ICidAdsInitializer {

    /**
     * Starts the ads SDK when ads may be shown; returns whether it is ready to load ads.
     */
    fun initialize(): Boolean
}
