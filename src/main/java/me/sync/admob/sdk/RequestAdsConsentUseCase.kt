package me.sync.admob.sdk

import android.app.Activity

/**
 * Asks for the ads consent; a consent, or no need for one, counts as accepted.
 */
class RequestAdsConsentUseCase(
    val adsInitializer: ICidAdsInitializer,
    private val consentManager: ICidAdsConsentManager,
) {

    fun requestConsent(
        activity: Activity,
        onAccepted: () -> Unit,
        onRejected: (ConsentResult) -> Unit,
    ) {
        consentManager.requestConsent(activity) { result ->
            when (result) {
                ConsentResult.Success, ConsentResult.NotGdprCountry -> onAccepted()
                else -> onRejected(result)
            }
        }
    }
}
