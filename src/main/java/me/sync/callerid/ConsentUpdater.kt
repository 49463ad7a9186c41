/*
 * Bundles a Context, AdsPrefsHelper, ActiveActivity, UpdateConsentUseCase and AmplitudeTracker as
 * public read-only properties. The class defines no methods and no supertype.
 */
package me.sync.callerid

import android.content.Context
import me.sync.admob.analytics.AmplitudeTracker
import me.sync.admob.sdk.AdsPrefsHelper
import me.sync.admob.sdk.UpdateConsentUseCase
import me.sync.callerid.calls.common.ActiveActivity

class ConsentUpdater(
    val context: Context,
    val adsPrefsHelper: AdsPrefsHelper,
    val activeActivity: ActiveActivity,
    val updateConsentUseCase: UpdateConsentUseCase,
    val amplitudeTracker: AmplitudeTracker,
)
