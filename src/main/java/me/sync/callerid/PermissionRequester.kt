package me.sync.callerid

import android.app.Activity
import android.content.Context
import me.sync.admob.sdk.ConsentResult
import me.sync.admob.sdk.ICidAdsConsentManager
import me.sync.callerid.calls.debug.Debug

/**
 * Asks for the ads consent in the attached setup screen's activity. The request callback runs
 * when the player accepts; the result callback runs last in every case.
 */
class PermissionRequester(
    val context: Context,
    private val consentRequester: ConsentRequester,
    val consentManager: ICidAdsConsentManager,
) {
    private var view: PermissionsView? = null
    private var released = false

    fun attach(view: PermissionsView) {
        this.view = view
    }

    fun detach() {
        view = null
    }

    /**
     * Drops any answer still to come.
     */
    fun release() {
        released = true
    }

    fun requestConsent(onRequest: ConsentRequestCallback, onResult: ConsentResultCallback) {
        val activity = view as? Activity ?: throw IllegalStateException("View isn't bounded")
        consentRequester.requestConsent(
            activity,
            {
                if (!released) {
                    onRequest()
                    onResult(ConsentResult.Success)
                }
            },
            { result ->
                Debug.Log.d(TAG, "requestConsent: $result")
                if (!released) onResult(result)
            },
        )
    }

    companion object {
        private const val TAG = "PermissionRequester"
    }
}
