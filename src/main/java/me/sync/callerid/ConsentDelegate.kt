package me.sync.callerid

import android.content.Context
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Job
import me.sync.admob.sdk.IAdLoaderSdkInternalSettingsRepository

/**
 * What the setup activity needs to ask a game's player for the ads consent before the setup: the
 * activity, whether ads are shown (adsConfig), the requester and the consent timeout.
 */
class ConsentDelegate(
    val context: Context,
    fragmentActivity: FragmentActivity,
    adSettingsRepository: IAdLoaderSdkInternalSettingsRepository,
    val permissionRequester: PermissionRequester,
    val lifecycleCallbacks: LifecycleCallbacks,
) {
    val activity: FragmentActivity = fragmentActivity
    val adsConfig: IAdLoaderSdkInternalSettingsRepository = adSettingsRepository

    /**
     * The job of the consent request's timeout; cancelling it keeps it from firing.
     */
    val consentTimeout: Job = Job()
}
