// Stands in for an AdMob banner ad: the ad is a plain placeholder view, nothing is fetched.
package me.sync.admob.ads.banner

import android.content.Context
import android.view.View
import android.widget.TextView
import me.sync.admob.analytics.AmplitudeTracker
import me.sync.admob.sdk.AdUnit
import me.sync.sdkcallerid.R

class CidBannerSingleAdLoader(
    private val context: Context,
    val adUnit: AdUnit,
    private val amplitudeTracker: AmplitudeTracker,
) {

    private var adView: View? = null

    fun load(): View = adView ?: TextView(context).also {
        it.setText(R.string.cid_ad_placeholder)
        it.contentDescription = adUnit.unitId
        adView = it
        amplitudeTracker.track("ad_loaded")
    }

    fun destroy() {
        adView = null
    }
}
