/*
 * Handles the result of the privacy options form on the after-call screen. If the activity is
 * gone, finishing or destroyed, it does nothing. On Success or NotGdprCountry, and only if the
 * privacy plugin allows ads, it clears the ad container and loads the call-end ad into it on the
 * fragment's ad scope. Any other result logs an error and shows a loading-error toast.
 */
package me.sync.callerid

import kotlinx.coroutines.flow.launchIn

import me.sync.admob.sdk.AdViewContainer
import me.sync.callerid.calls.common.toast
import me.sync.callerid.calls.debug.Debug
import me.sync.callerid.calls.flow.doOnNext
import me.sync.callerid.sdk.CidPrivacyFormConsentResult
import me.sync.sdkcallerid.R

class PrivacyOptionsConsentHandler(
    val fragment: AfterCallFragment,
    val adContainer: AdViewContainer
) : (CidPrivacyFormConsentResult) -> Unit {

    override fun invoke(consentResult: CidPrivacyFormConsentResult) {
        Debug.Log.v(
            "CidAfterCallAdsDelegate",
            "showPrivacyOptionsForm: consentResult: $consentResult"
        )

        val activity = fragment.fragment.activity
        // Checked first because the later steps use the activity's context and views, which a
        // closed screen no longer has.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }

        when (consentResult) {
            CidPrivacyFormConsentResult.Success,
            CidPrivacyFormConsentResult.NotGdprCountry -> {
                val canShowAds = fragment.privacyFormPlugin.value.canShowAds()

                Debug.Log.v("CidAfterCallAdsDelegate", "showPrivacyOptionsForm: canShowAds : $canShowAds")

                if (canShowAds) {
                    // Cleared first so the new ad does not sit on top of the old one.
                    adContainer.removeAllViews()

                    // Each ad the flow emits goes to showCallAd; launchIn ties the collection to
                    // showAdsScope, so cancelling that scope stops it.
                    fragment.fragment.compositeAdLoader.loadOnCallEnd(true).doOnNext {
                        fragment.showCallAd(adContainer, it)
                    }.launchIn(fragment.fragment.showAdsScope)
                }
            }

            else -> {
                Debug.Log.e(
                    "CidAfterCallAdsDelegate",
                    "showPrivacyOptionsForm: error : $consentResult"
                )
                fragment.fragment.requireContext().toast(R.string.cid_loading_error)
            }
        }
    }
}
