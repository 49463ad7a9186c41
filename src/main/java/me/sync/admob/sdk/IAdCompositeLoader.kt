package me.sync.admob.sdk

import android.view.View
import kotlinx.coroutines.flow.Flow

/**
 * Loads the after-call ad: preload before the call ends, loadOnCallEnd when the screen shows it.
 */
interface IAdCompositeLoader {

    fun preload()

    fun destroy()

    /**
     * Emits the ad view; with reload the ad is loaded anew even when one is already loaded.
     */
    fun loadOnCallEnd(reload: Boolean): Flow<View>
}
