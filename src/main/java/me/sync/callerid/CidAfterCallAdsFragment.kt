/*
 * Fills the after-call ad container and wires the privacy-options button, handing both to an
 * AfterCallFragment built on attach. Its dependencies come from the SDK component in onAttach, so
 * they exist before the view is created.
 */
package me.sync.callerid

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import kotlinx.coroutines.cancel
import me.sync.admob.sdk.AdViewContainer
import me.sync.admob.sdk.IAdCompositeLoader
import me.sync.callerid.calls.flow.CallerIdScope
import me.sync.sdkcallerid.R

/**
 * The after-call screen's ad with its privacy options button.
 */
class CidAfterCallAdsFragment : Fragment(R.layout.cid_fragment_after_call_ads) {

    lateinit var compositeAdLoader: IAdCompositeLoader

    val showAdsScope: CallerIdScope = CallerIdScope.create()

    private lateinit var adsDelegate: AfterCallFragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = SdkHolder.sdkComponent
        compositeAdLoader = component.iAdCompositeLoaderProvider.get()
        // The consent manager is wrapped in lazy, so it is fetched from its provider only when the
        // delegate first uses it.
        adsDelegate = AfterCallFragment(this, lazy { component.iAdsConsentManagerProvider.get() })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adContainer = ViewCompat.requireViewById<AdViewContainer>(view, R.id.cid_after_call_ad_container)
        adsDelegate.showAd(adContainer)
        ViewCompat.requireViewById<View>(view, R.id.cid_after_call_privacy_options).setOnClickListener {
            adsDelegate.showPrivacyOptionsForm(adContainer)
        }
    }

    override fun onDestroy() {
        // Cancels coroutines started in showAdsScope. The scope belongs to the fragment instance,
        // so it ends with the fragment and not with its view.
        showAdsScope.cancel()
        super.onDestroy()
    }
}
