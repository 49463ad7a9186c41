/*
 * Turns each phone-state broadcast into a call to `CallerIdServiceStarter.start`. The receiver
 * injects its fields, then resolves the number and whether the call is outgoing, and passes the
 * state on. It also hands over two callbacks: one that refreshes consent and then preloads ads,
 * and one that destroys the ad loader. The last known caller number is kept in `CallerIdState`
 * between broadcasts.
 */
package me.sync.callerid.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.sync.admob.sdk.ICompositeAdLoader
import me.sync.callerid.AppDependencies
import me.sync.callerid.CallSessionController
import me.sync.callerid.CallerIdServiceStarter
import me.sync.callerid.CallerIdSettings
import me.sync.callerid.CallerIdState
import me.sync.callerid.PermissionChecker
import me.sync.callerid.UpdateConsentBeforePreloadUseCase
import me.sync.callerid.calls.flow.CallerIdScope

/**
 * Passes the phone-state broadcast on to CidCallStateService; a call that starts preloads the
 * after-call ad, one that cannot be followed drops it.
 */
open class CidCallStateReceiver : BroadcastReceiver() {

    /**
     * The injected fields are only set by the injection in `onReceive`, after the action check.
     */
    @Inject
    lateinit var phoneCallState: CallerIdState

    @Inject
    lateinit var checkPermissionUseCase: PermissionChecker

    @Inject
    lateinit var privacySettingsRepository: CallSessionController

    @Inject
    lateinit var compositeAdLoader: ICompositeAdLoader

    @Inject
    lateinit var updateConsentBeforePreloadUseCase: UpdateConsentBeforePreloadUseCase

    @Inject
    lateinit var internalSettingsRepository: CallerIdSettings

    @Inject
    lateinit var blocker: CidBlocker

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions return before any injection work is done.
        if (intent.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED) return
        AppDependencies.callerIdEntryPoint.injectCallStateReceiver(this)

        // Without a state there is nothing to pass on.
        val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE) ?: return
        // When a broadcast carries no number, the number kept from an earlier broadcast of the
        // same call is used. The result is stored for the next broadcast.
        val phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
            ?: phoneCallState.callerPhoneNumber
        phoneCallState.callerPhoneNumber = phoneNumber
        // Off-hook without ringing first is a call this phone placed.
        val isOutgoingCall = state == TelephonyManager.EXTRA_STATE_OFFHOOK &&
            CallerIdServiceStarter.currentState != CallerIdServiceStarter.CallDirection.INCOMING_CALL

        // The state is passed through unchanged; the direction was worked out above. Example:
        // off-hook while `currentState` is `INCOMING_CALL` is an answered incoming call, so
        // `isOutgoingCall` is false.
        CallerIdServiceStarter.start(
            context,
            phoneNumber,
            isOutgoingCall,
            state,
            {
                // Idle means the call is over, so no preload is started for it.
                if (state != TelephonyManager.EXTRA_STATE_IDLE) {
                    // Each value from the consent update triggers a preload. `launchIn` returns at
                    // once, so `onReceive` does not wait for consent or the ad.
                    updateConsentBeforePreloadUseCase.run()
                        .onEach { compositeAdLoader.preload() }
                        .launchIn(CallerIdScope.create())
                }
            },
            { compositeAdLoader.destroy() },
        )
    }
}
