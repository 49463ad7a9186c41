package me.sync.admob.sdk

import android.app.Activity
import me.sync.callerid.sdk.CidPrivacyFormConsentResult

interface ICidAdsConsentManager {

    /**
     * True outside GDPR countries, and inside them once the user consented to ads.
     */
    fun canShowAds(): Boolean

    fun requestConsent(activity: Activity, onResult: (ConsentResult) -> Unit)

    fun showPrivacyOptionsForm(activity: Activity, onResult: (CidPrivacyFormConsentResult) -> Unit)
}
