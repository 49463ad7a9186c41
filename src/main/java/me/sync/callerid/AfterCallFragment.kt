package me.sync.callerid

import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.flow.launchIn
import me.sync.admob.sdk.AdViewContainer
import me.sync.admob.sdk.ICidAdsConsentManager
import me.sync.callerid.calls.flow.doOnNext

/**
 * The ad part of the after-call screen: shows the after-call ad and the privacy options form.
 */
class AfterCallFragment(
    val fragment: CidAfterCallAdsFragment,
    val privacyFormPlugin: Lazy<ICidAdsConsentManager>,
) {

    fun showAd(adContainer: AdViewContainer) {
        fragment.compositeAdLoader.loadOnCallEnd(false).doOnNext {
            showCallAd(adContainer, it)
        }.launchIn(fragment.showAdsScope)
    }

    fun showCallAd(adContainer: AdViewContainer, adView: View) {
        // A loaded ad is kept by the loader, so it may still sit in an old container.
        (adView.parent as? ViewGroup)?.removeView(adView)
        adContainer.addView(adView)
    }

    fun showPrivacyOptionsForm(adContainer: AdViewContainer) {
        privacyFormPlugin.value.showPrivacyOptionsForm(
            fragment.requireActivity(),
            PrivacyOptionsConsentHandler(this, adContainer),
        )
    }
}
