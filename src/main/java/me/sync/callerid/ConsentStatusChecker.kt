/*
 * Bundles a Context, a CidConsentDelegate and an ICidAdsConsentManager as public read-only
 * properties, with no methods.
 */
package me.sync.callerid

import android.content.Context
import me.sync.admob.sdk.ICidAdsConsentManager
import me.sync.callerid.calls.setup.CidConsentDelegate

class ConsentStatusChecker(
    val context: Context,
    val consentDelegate: CidConsentDelegate,
    val adsConsentManager: ICidAdsConsentManager,
)
