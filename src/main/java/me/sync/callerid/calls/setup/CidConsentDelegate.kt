/*
 * Meets ConsentRequester by handing each request unchanged to RequestAdsConsentUseCase; which
 * callback runs, and when, is left to that use case.
 */
package me.sync.callerid.calls.setup

import android.app.Activity
import me.sync.admob.sdk.ConsentResult
import me.sync.admob.sdk.RequestAdsConsentUseCase
import me.sync.callerid.ConsentRequester

/**
 * Asks for the ads consent through RequestAdsConsentUseCase.
 */
class CidConsentDelegate(private val requestAdsConsentUseCase: RequestAdsConsentUseCase) : ConsentRequester {

    override fun requestConsent(
        activity: Activity,
        onAccepted: () -> Unit,
        onRejected: (ConsentResult) -> Unit,
    ) {
        requestAdsConsentUseCase.requestConsent(activity, onAccepted, onRejected)
    }
}
