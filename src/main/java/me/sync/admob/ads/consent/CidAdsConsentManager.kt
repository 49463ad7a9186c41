// Stands in for the UMP consent service: no form is shown, the answer comes from the ads settings.
package me.sync.admob.ads.consent

import android.app.Activity
import android.content.Context
import javax.inject.Provider
import me.sync.admob.common.ActiveActivity
import me.sync.admob.sdk.Ads
import me.sync.admob.sdk.AdsPrefsHelper
import me.sync.admob.sdk.ConsentResult
import me.sync.admob.sdk.ICidAdsConsentManager
import me.sync.admob.sdk.ICidAdsInitializer
import me.sync.callerid.sdk.CidPrivacyFormConsentResult

class CidAdsConsentManager(
    private val context: Context,
    val adsInitializer: Provider<ICidAdsInitializer>,
    val activeActivity: ActiveActivity,
) : ICidAdsConsentManager {

    /**
     * The consent answer comes from the ads settings, and with nothing stored isConsentGiven reads
     * as true.
     */
    private val adsPrefs = AdsPrefsHelper(context)

    /**
     * Outside GDPR countries ads are allowed whatever is stored; inside them the stored answer
     * decides.
     */
    override fun canShowAds(): Boolean = !Ads.isGdprCountry(context) || adsPrefs.isConsentGiven

    override fun requestConsent(activity: Activity, onResult: (ConsentResult) -> Unit) {
        // The callback runs at once on the calling thread, before requestConsent returns, and no
        // form is shown.
        onResult(
            when {
                // The country check comes first, so a stored answer never matters outside GDPR
                // countries; Error is never returned here.
                !Ads.isGdprCountry(context) -> ConsentResult.NotGdprCountry
                adsPrefs.isConsentGiven -> ConsentResult.Success
                else -> ConsentResult.Denied
            }
        )
    }

    override fun showPrivacyOptionsForm(
        activity: Activity,
        onResult: (CidPrivacyFormConsentResult) -> Unit,
    ) {
        onResult(
            if (Ads.isGdprCountry(context)) {
                CidPrivacyFormConsentResult.Success
            } else {
                CidPrivacyFormConsentResult.NotGdprCountry
            }
        )
    }
}
