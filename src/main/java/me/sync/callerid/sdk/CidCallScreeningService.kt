/*
 * Receives each call the platform asks this app to screen, and passes it to an injected
 * `CallScreeningHandler`. The handler answers through `ResponseCallback`, whose one method turns a
 * `CallResponse` into `respondToCall` for that call. Create and destroy are forwarded to the
 * handler as well.
 */
package me.sync.callerid.sdk

import android.telecom.Call
import android.telecom.CallScreeningService
import javax.inject.Inject
import me.sync.callerid.AppDependencies
import me.sync.callerid.CallScreeningHandler

open class CidCallScreeningService : CallScreeningService() {

    /**
     * Holds the injected handler outside the service so the entry point can fill it.
     */
    private val deps = Deps()

    override fun onCreate() {
        // Must run before `super.onCreate` and before any call reaches `onScreenCall`, which uses
        // the handler without a check.
        AppDependencies.callerIdEntryPoint.injectCallScreeningDeps(deps)
        super.onCreate()
        deps.delegate.onCreate()
    }

    override fun onScreenCall(callDetails: Call.Details) {
        deps.delegate.screenCall(callDetails, object : ResponseCallback {
            override fun respond(response: CallResponse) {
                respondToCall(callDetails, response)
            }
        })
    }

    override fun onDestroy() {
        deps.delegate.onDestroy()
        super.onDestroy()
    }

    /**
     * Hands the screening answer back to the platform.
     */
    interface ResponseCallback {
        fun respond(response: CallResponse)
    }

    class Deps {
        @Inject
        @Volatile
        lateinit var delegate: CallScreeningHandler
    }
}
