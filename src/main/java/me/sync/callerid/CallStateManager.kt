/*
 * Drives caller-ID overlays and call bookkeeping through a phone call's lifecycle. Each
 * synchronized entry point (incoming, outgoing, answered, finished) first checks eligibility, then
 * sends the event to the dispatcher, the active-call watcher and the SDK event sender before it
 * shows or hides overlays. saveCallInfo records a CallInfo in activeCall on the IO context, and
 * onPhoneCallFinished reuses that record to open the after-call screen. The flags isAnswered,
 * isOutgoingShown and isInterrupted are shared by all callbacks and stay set until clear() resets
 * them.
 */
package me.sync.callerid

import android.os.Handler
import android.os.Looper
import java.io.Closeable
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import me.sync.admob.sdk.ActiveCallEvent
import me.sync.admob.sdk.ActiveCallWatcher
import me.sync.admob.sdk.ICompositeAdLoader
import me.sync.admob.sdk.watchActiveCallEvents
import me.sync.callerid.calls.debug.Debug.Log
import me.sync.callerid.calls.flow.CallerIdScope
import me.sync.callerid.calls.flow.ReusableCallerIdScope
import me.sync.callerid.calls.flow.withIoContext
import me.sync.callerid.calls.flow.withMainContext
import me.sync.callerid.calls.sim.SimCardManager
import me.sync.callerid.sdk.CidBlocker
import me.sync.callerid.sdk.CidPhoneNumberHelper
import me.sync.callerid.sdk.settings.CidSettingsRepository

/**
 * sdkActiveCallWatcher is not kept as a property; it is only passed to SdkEventSenderFactory to
 * build sdkEventSender.
 */
class CallStateManager @Inject constructor(
    private val simCardManager: SimCardManager,
    private val phoneNumberHelper: CidPhoneNumberHelper,
    private val telephonyHelper: TelephonyHelper,
    private val checkPermissionUseCase: CheckPermissionUseCase,
    private val incomingCallController: CallerIdFeature,
    private val outgoingCallController: CallerRecord,
    private val afterCallController: AfterCallController,
    private val settingsRepository: CidSettingsRepository,
    private val appSettingsRepository: CallerIdSettings,
    private val callerInfoLoader: CallStateRepository,
    private val isRegisteredUseCase: IsRegisteredUseCase,
    private val blocker: CidBlocker,
    private val adLoader: ICompositeAdLoader,
    sdkActiveCallWatcher: ActiveCallEventSource,
) : Marker, Closeable {

    private val TAG = "CallStateManager"

    @Volatile
    private var activeCall: CallInfo? = null

    /**
     * Set only by onIncomingCallAnswered; onPhoneCallFinished uses it to tell a missed incoming
     * call from an answered one.
     */
    private var isAnswered = false
    /**
     * Passed to both controllers' show; it becomes true in the first onPhoneCallFinished and stays
     * true until clear().
     */
    private var isOutgoingShown: Boolean = false

    /**
     * Set from the blocker's endCall callback; when true, onPhoneCallFinished still sends events
     * but opens no after-call screen.
     */
    private var isInterrupted = false

    private val scope: ReusableCallerIdScope = ReusableCallerIdScope.create()
    /**
     * clear() calls clear() on scope only, so after-call work launched here from
     * onPhoneCallFinished is not affected by clear().
     */
    private val callScope: CallerIdScope = CallerIdScope.create()

    private val eventDispatcher = CallEventDispatcher(
        CallStateHolder(),
        checkPermissionUseCase,
    )

    private val activeCallWatcher: ActiveCallWatcher = watchActiveCallEvents(adLoader)

    private val sdkEventSender: SettingsHolder = SdkEventSenderFactory.create(sdkActiveCallWatcher)

    /**
     * Carries the outgoing-overlay hide timeouts; onPhoneCallFinished removes every pending
     * callback on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * 10 seconds, posted as 10000 ms in showOutgoingCall.
     */
    private val outgoingHideDelay = 10.toDuration(DurationUnit.SECONDS)

    @Synchronized
    fun onIncomingCall(phoneNumber: String?, subscriptionId: Int?) {
        Log.v(TAG, "onIncomingCall: $phoneNumber :: $subscriptionId")

        val isIncomingEnabled = settingsRepository.incomingCallEnabled
        val isAllGranted = checkPermissionUseCase.isAllGranted()
        val isAuthorized = isCallAllowed(phoneNumber)
        val isPhoneNull = phoneNumber.isNullOrBlank()

        // A number such as "  " passes isCallAllowed's isNotEmpty test but is rejected here by
        // isNullOrBlank; on any failed check nothing is recorded or broadcast.
        if (!isIncomingEnabled || !isAllGranted || !isAuthorized || isPhoneNull) {
            Log.w(
                TAG, "onIncomingCall: " + "error: " +
                    "isIncomingEnabled :$isIncomingEnabled " +
                    "isAllGranted :$isAllGranted " +
                    "isAuthorized :$isAuthorized " +
                    "isPhoneNull :$isPhoneNull " +
                    "")
            return
        }
        // Cannot throw, because isPhoneNull already excluded null; after this line the compiler
        // treats phoneNumber as non-null.
        phoneNumber!!

        callerInfoLoader.createStateFlow(phoneNumber, CallDirection2.Incoming)

        eventDispatcher.onIncomingCall(phoneNumber)
        activeCallWatcher.onIncomingCall(phoneNumber)

        sdkEventSender.source.onActiveCallEvent(ActiveCallEvent.OnIncomingCall(phoneNumber))

        // A local function that captures phoneNumber and reads isOutgoingShown when the blocker
        // invokes it, not when onIncomingCall runs.
        fun showIncomingCall() {
            Log.v(TAG, "onIncomingCall: showIncomingCall")
            Log.v(TAG, "showIncomingCall: $phoneNumber")

            incomingCallController.show(phoneNumber, isOutgoingShown)
        }

        // Returns whether telephony ended the call, records the result in isInterrupted, and
        // destroys ads only when the call was ended.
        fun endCall(): Boolean {
            val isEnded = telephonyHelper.endCall()
            Log.v(TAG, "isInterrupted: $isEnded")
            isInterrupted = isEnded
            if (isEnded) {
                adLoader.destroy()
            }
            return isEnded
        }

        // The steps run in sequence inside one coroutine, so activeCall is saved before the
        // blocker makes its decision on the main thread.
        scope.launch {
            withIoContext {
                saveCallInfo(
                    id = newUuid(),
                    phoneNumber = phoneNumber,
                    callType = CallType.INCOMING,
                    subscriptionId = subscriptionId
                )
            }

            withMainContext {
                Log.v(TAG, "blocker.block")

                // showBlocked and showNotBlocked both call showIncomingCall, so the overlay
                // appears either way unless only endCall is invoked.
                blocker.block(
                    phoneNumber = phoneNumber,
                    isOutgoing = false,
                    endCall = { endCall() },
                    showBlocked = {
                        showIncomingCall()
                    },
                    showNotBlocked = {
                        showIncomingCall()
                    }
                )
            }
        }
    }

    /**
     * Every call posts a new timeout; the timeouts are removed only when onPhoneCallFinished
     * clears the handler.
     */
    private fun showOutgoingCall(phoneNumber: String) {
        Log.v(TAG, "showOutgoingCall: $phoneNumber")
        outgoingCallController.show(phoneNumber, isOutgoingShown)

        mainHandler.postDelayed({
            hideOutgoingCallOnTimeout(phoneNumber)
        }, outgoingHideDelay.inWholeMilliseconds)
    }

    @Synchronized
    fun onOutgoingCall(phoneNumber: String?, subscriptionId: Int?) {
        Log.v(TAG, "onOutgoingCall: $phoneNumber :: $subscriptionId")

        // Unlike onIncomingCall, this path does not check the incoming-enabled setting or
        // permissions.
        val isAuthorized = isCallAllowed(phoneNumber)

        if (!isAuthorized) {
           return
        }

        if (phoneNumber.isNullOrBlank()) {
            return
        }

        callerInfoLoader.createStateFlow(phoneNumber, CallDirection2.Outgoing)

        eventDispatcher.onOutgoingCall(phoneNumber)
        activeCallWatcher.onOutgoingCall(phoneNumber)

        sdkEventSender.source.onActiveCallEvent(ActiveCallEvent.OnOutgoingCall(phoneNumber))

        // The overlay is shown at once, before the launched saveCallInfo has replaced activeCall.
        showOutgoingCall(phoneNumber)

        scope.launch {
            withIoContext {
                saveCallInfo(
                    id = newUuid(),
                    phoneNumber = phoneNumber,
                    callType = CallType.OUTGOING,
                    subscriptionId = subscriptionId
                )
            }
        }
    }

    @Synchronized
    override fun close() {
        Log.v(TAG, "close")

        clear()
    }

    @Synchronized
    fun onIncomingCallAnswered(phoneNumber: String?, subscriptionId: Int?) {
        Log.v(TAG, "onIncomingCallAnswered")

        val isAuthorized = isCallAllowed(phoneNumber)

        if (!isAuthorized) {
            return
        }

        // Cannot throw, because isCallAllowed returns false for a null number.
        phoneNumber!!

        eventDispatcher.onIncomingCallAnswered(phoneNumber)
        activeCallWatcher.onIncomingCallAnswered(phoneNumber)

        sdkEventSender.source.onActiveCallEvent(ActiveCallEvent.OnIncomingCallAnswered(phoneNumber))

        incomingCallController.hide()
        outgoingCallController.hide()

        isAnswered = true

        // A record is created only if none exists yet, for example when onIncomingCall returned
        // early because incoming overlays were disabled.
        if (activeCall == null) {
            scope.launch {
                withIoContext {
                    saveCallInfo(
                        id = newUuid(),
                        phoneNumber = phoneNumber,
                        callType = CallType.INCOMING,
                        subscriptionId = subscriptionId
                    )
                }
            }
        }
    }

    private fun hideOutgoingCallOnTimeout(
        phoneNumber: String,
    ) {
        Log.v(TAG, "showOutgoingCall: hide by timeout: $phoneNumber")

        outgoingCallController.hide()
    }

    @Synchronized
    fun onPhoneCallFinished(phoneNumber: String?, isIncoming: Boolean, subscriptionId: Int?) {
        Log.v(TAG, "onPhoneCallFinished: $phoneNumber : $isIncoming :: $subscriptionId")

        // Set before the authorization check, so a rejected call still sets it.
        isOutgoingShown = true

        // A null token removes every pending callback and message, which cancels any outgoing hide
        // timeout that has not run yet.
        mainHandler.removeCallbacksAndMessages(null)

        incomingCallController.hide()
        outgoingCallController.hide()

        val isAuthorized = isCallAllowed(phoneNumber)

        if (!isAuthorized) {
            return
        }

        phoneNumber!!

        eventDispatcher.onPhoneCallFinished(phoneNumber, isIncoming)
        activeCallWatcher.onPhoneCallFinished(phoneNumber, isIncoming)

        sdkEventSender.source.onActiveCallEvent(ActiveCallEvent.OnPhoneCallFinished(phoneNumber, isIncoming))

        if (isInterrupted) {
            Log.v(TAG, "onPhoneCallFinished:isCallInterrupted: " +
                "$isInterrupted: $isIncoming :: $subscriptionId")
            return
        }

        // Incoming with no answer gives MISSED; an outgoing call is never marked missed.
        val isMissed = isIncoming && !isAnswered

        val activeCall = activeCall

        if (activeCall != null) {
            val callId = activeCall.id

            // Duration is the wall-clock time since saveCallInfo, for example a start of 1000000
            // and a current time of 1045500 gives 45500 ms, converted by toSeconds. Only type and
            // startTime go on to openAfterCall.
            var callInfo = activeCall.copy(
                duration = toSeconds(System.currentTimeMillis() - activeCall.startTime)
            )
            if (isMissed) {
                callInfo = callInfo.copy(type = CallType.MISSED)
            }

            callScope.launch {
                withMainContext {
                    Log.v(TAG, "onPhoneCallFinished: openAfterCall")
                    Log.v(TAG, "openAfterCall")

                    val isOpen = afterCallController.openAfterCall(
                        callId = callId,
                        phoneNumber = phoneNumber,
                        callType = callInfo.type,
                        startTime = callInfo.startTime,
                    )

                    // If the after-call screen did not open, the ad loader is destroyed here.
                    if (!isOpen) {
                        adLoader.destroy()
                    }
                }
            }
        } else {
            // Fallback when no record exists: a record is saved first, then the after-call screen
            // opens with the same id.
            val callId = newUuid()
            // Incoming and unanswered gives MISSED, incoming and answered gives INCOMING, and
            // otherwise OUTGOING.
            val callType = if (isMissed) CallType.MISSED else if (isIncoming) CallType.INCOMING else CallType.OUTGOING

            callScope.launch {
                withIoContext {
                    saveCallInfo(
                        id = callId,
                        phoneNumber = phoneNumber,
                        callType = callType,
                        subscriptionId = subscriptionId
                    )
                }

                withMainContext {
                    // This start time is taken at the end of the call, not the time stored by
                    // saveCallInfo.
                    val startTime = getNowUnixLong()
                    Log.v(TAG, "onPhoneCallFinished: openAfterCall")
                    Log.v(TAG, "openAfterCall")

                    val isOpen = afterCallController.openAfterCall(
                        callId = callId,
                        phoneNumber = phoneNumber,
                        callType = callType,
                        startTime = startTime,
                    )

                    if (!isOpen) {
                        adLoader.destroy()
                    }
                }
            }
        }
    }

    /**
     * Builds a CallInfo from the SIM slot and the formatted and normalized forms of the number,
     * then overwrites activeCall. Name, image and caller data stay empty, and duration stays 0
     * until the call finishes.
     */
    private fun saveCallInfo(
        id: String,
        phoneNumber: String,
        callType: CallType,
        subscriptionId: Int?,
    ) {
        val simCard = simCardManager.getSimCardBySubscriptionId(subscriptionId)

        // Stays null when no SIM matches subscriptionId or the SIM has no number.
        val senderSimCardNumber = simCard?.number?.let { phoneNumberHelper.normalizeNumber(it) }

        val formattedNumber = phoneNumberHelper.formatNumber(phoneNumber)
        val normalizedNumber = phoneNumberHelper.normalizeNumber(phoneNumber)

        Log.v("Phone", "getCallInfo:" +
            "$phoneNumber normalized: $normalizedNumber formatted: $formattedNumber")

        val startTime = System.currentTimeMillis()

        activeCall = CallInfo(
            name = "",
            id = id,
            number = phoneNumber,
            formattedNumber = formattedNumber,
            normalizedNumber = normalizedNumber,
            duration = 0,
            startTime = startTime,
            type = callType,
            trueCallerData = "",
            image = "",
            isPhoneBook = false,
            senderSimCardId = subscriptionId,
            senderSimCardNumber = senderSimCardNumber,
            isInDatabase = false,
        )
    }

    /**
     * Needs a non-empty number plus at least one of these: registered, premium, or ads enabled.
     * Whitespace-only numbers pass this check.
     */
    private fun isCallAllowed(phoneNumber: String?): Boolean {
        return (phoneNumber != null && phoneNumber.isNotEmpty()) &&
            (isRegisteredUseCase() || appSettingsRepository.isPremium() ||
            appSettingsRepository.isAdsEnabled())
    }

    /**
     * Resets the per-call state; it does not touch mainHandler callbacks or callScope.
     */
    @Synchronized
    fun clear() {
        Log.v(TAG, "clear")

        scope.clear()

        activeCall = null
        isAnswered = false
        isOutgoingShown = false
        isInterrupted = false
    }
}
