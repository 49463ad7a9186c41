package me.sync.admob.sdk

import android.app.Activity

/**
 * Brings the ads consent up to date in the activity and hands the result to the watcher.
 */
class UpdateConsentUseCase(
    val adsInitializer: ICidAdsInitializer,
    private val consentManager: ICidAdsConsentManager,
    private val resultWatcher: UpdateConsentResultWatcher,
) {

    fun run(activity: Activity, onDone: () -> Unit = {}) {
        consentManager.requestConsent(activity) { result ->
            resultWatcher.onResult(result)
            onDone()
        }
    }
}
