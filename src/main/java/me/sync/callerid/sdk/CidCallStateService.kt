/*
 * Runs as a foreground service while a call is in progress. `onCreate` injects a
 * `CallStateListener`, posts an ongoing notification and starts in the foreground, then lets the
 * listener start. Each start intent goes to the listener's `handleIntent`, and an idle phone state
 * ends the service after the listener has seen it.
 */
package me.sync.callerid.sdk

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.telephony.TelephonyManager
import javax.inject.Inject
import me.sync.callerid.AppDependencies
import me.sync.callerid.CallStateListener
import me.sync.callerid.SdkHolder
import me.sync.sdkcallerid.R

/**
 * Runs in the foreground for the length of a call and hands each phone state to its delegate.
 */
open class CidCallStateService : Service() {

    /**
     * Filled by the entry point in `onCreate`; every other callback uses the delegate without a
     * check.
     */
    private val deps = Deps()

    override fun onCreate() {
        AppDependencies.callerIdEntryPoint.injectCallStateService(deps)
        super.onCreate()
        val notification = SdkHolder.sdkComponent.notificationProvider.get().builder()
            .setContentTitle(getString(R.string.cid_app_name))
            .setOngoing(true)
            .build()
        // A service started in the foreground must call `startForeground` soon after starting, so
        // it comes first in `onCreate`.
        startForeground(NOTIFICATION_ID, notification)
        deps.delegate.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            deps.delegate.handleIntent(intent)
        }
        // The service lives for one call: idle ends it.
        if (intent?.getStringExtra(TelephonyManager.EXTRA_STATE) == TelephonyManager.EXTRA_STATE_IDLE) {
            // `stopSelf(startId)` only stops the service if no newer start has arrived, so a new
            // call that began meanwhile keeps it running.
            stopSelf(startId)
        }
        // If killed, the service is not restarted; the next broadcast starts it again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        deps.delegate.onDestroy()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    class Deps {
        @Inject
        @Volatile
        lateinit var delegate: CallStateListener
    }

    companion object {
        /**
         * The id of the ongoing notification; reusing it updates the same notification.
         */
        const val NOTIFICATION_ID = 6000
    }
}
