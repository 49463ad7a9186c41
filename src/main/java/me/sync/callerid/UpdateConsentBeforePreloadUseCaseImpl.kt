/*
 * Puts a consent refresh in front of an ad preload. run decides whether a refresh is due. If so,
 * it starts the refresh in the resumed activity, or in a new task when none is resumed. It then
 * waits for the result watcher's first result and stores the time only when one arrives.
 */
package me.sync.callerid

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeoutOrNull
import me.sync.admob.sdk.Ads
import me.sync.admob.sdk.AdsPrefsHelper
import me.sync.admob.sdk.ICidAdsConsentManager
import me.sync.admob.sdk.UpdateConsentResultWatcher
import me.sync.admob.sdk.UpdateConsentUseCase
import me.sync.callerid.calls.activity.UpdateConsentActivity
import me.sync.callerid.calls.common.ActiveActivity

/**
 * In a GDPR country with ads on, the consent is brought up to date at most once a day before an
 * ad preloads: in the resumed activity, or else in UpdateConsentActivity. The preload waits for
 * the result, but no longer than UPDATE_TIMEOUT_MS.
 */
class UpdateConsentBeforePreloadUseCaseImpl(
    private val context: Context,
    private val resultWatcher: UpdateConsentResultWatcher,
    val consentManager: ICidAdsConsentManager,
    private val adsPrefsHelper: AdsPrefsHelper,
    private val settings: CallerIdSettings,
    private val activeActivity: ActiveActivity,
    private val updateConsentUseCase: UpdateConsentUseCase,
) : UpdateConsentBeforePreloadUseCase {

    override fun run(): Flow<Unit> = flow {
        if (isUpdateNeeded()) {
            // A timeout gives null, so lastConsentUpdateTime stays unchanged and the next run
            // tries again; the preload goes on either way.
            val result = withTimeoutOrNull(UPDATE_TIMEOUT_MS) {
                // startUpdate is handed to the watcher rather than called here, and only the first
                // result is taken.
                resultWatcher.awaitResult { startUpdate() }.first()
            }
            if (result != null) {
                adsPrefsHelper.lastConsentUpdateTime = System.currentTimeMillis()
            }
        }
        // Reached after a refresh, a timeout or a skip, so each collection that ends normally gets
        // exactly one Unit.
        emit(Unit)
    }

    /**
     * The refresh is due when 86,400,000 ms or more have passed since the stored time, e.g. a
     * refresh stored at noon is due again at noon the next day.
     */
    private fun isUpdateNeeded(): Boolean =
        settings.isAdsEnabled() && !settings.isPremium() && Ads.isGdprCountry(context) &&
            System.currentTimeMillis() - adsPrefsHelper.lastConsentUpdateTime >= UPDATE_INTERVAL_MS

    private fun startUpdate() {
        val activity = activeActivity.activity
        if (activity != null) {
            updateConsentUseCase.run(activity)
        } else {
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity;
            // UpdateConsentActivity then hosts the refresh.
            context.startActivity(
                Intent(context, UpdateConsentActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    companion object {
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
         */
        const val UPDATE_INTERVAL_MS = 24L * 60 * 60 * 1000
        /**
         * The preload waits at most 10,000 ms, that is 10 s, for a result.
         */
        const val UPDATE_TIMEOUT_MS = 10_000L
    }
}
