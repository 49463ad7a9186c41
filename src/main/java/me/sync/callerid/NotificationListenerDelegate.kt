/*
 * Turns ongoing call notifications from a dialer app into caller-ID service starts or block
 * attempts, using phone state and the SDK's active-call events to decide. Posted notifications
 * pass shouldSkipNotification and are published as events. init maps them off the main thread into
 * CallNotificationInfo, then handles them on the main thread under the instance lock, where the
 * phone state and the SDK call state choose between skipping, onCall and blockOrProceed.
 * attachService runs init before events are handled, and shutdown resets state so a later init can
 * restart. Two more pipelines follow from this: service-start events refresh consent and preload
 * ads, and a listener connect replays a notification that is already showing.
 */
package me.sync.callerid

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.sync.admob.sdk.ActiveCallEvent
import me.sync.admob.sdk.IAdCompositeLoader
import me.sync.callerid.calls.common.getDefaultDialerPackage
import me.sync.callerid.calls.debug.Debug
import me.sync.callerid.calls.flow.ReusableCallerIdScope
import me.sync.callerid.calls.flow.asFlow
import me.sync.callerid.calls.flow.doOnNext
import me.sync.callerid.calls.flow.flowOnIo
import me.sync.callerid.calls.flow.flowOnMain
import me.sync.callerid.calls.flow.throttleFirst
import me.sync.callerid.calls.sim.SimCardManager
import me.sync.callerid.sdk.CidAfterCallActivity
import me.sync.callerid.sdk.CidBlocker
import me.sync.callerid.sdk.CidCallStateService
import me.sync.callerid.sdk.CidCallerIdPermissionState
import me.sync.callerid.sdk.CidNotificationListenerService
import me.sync.callerid.sdk.ICidActiveNotificationProvider
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the notification listener's view and as the active-notification provider, and it
 * receives phone-permission grants from PhoneStateWatcher. The two state flows and every job field
 * are written only inside methods or blocks that hold this instance's monitor.
 */
internal class NotificationListenerDelegate @Inject constructor(
    @ApplicationContext private val context: Context,
    private val phoneCallState: CallerIdState,
    private val updateConsentBeforePreloadUseCase: UpdateConsentBeforePreloadUseCase,
    private val compositeAdLoader: IAdCompositeLoader,
    private val checkPermissionUseCase: PermissionChecker,
    val notificationMapper: NotificationMapper,
    private val simCardManager: SimCardManager,
    private val phoneStateWatcher: PhoneStateWatcher,
    private val blocker: CidBlocker,
    private val telephonyHelper: TelephonyHelper,
    private val sdkActiveCallWatcher: ActiveCallEventSource,
    private val notificationActionHandler: NotificationHandler,
    private val notificationPermissionWatcher: NotificationPermissionWatcher,
) : NotificationListenerView,
    ICidActiveNotificationProvider,
    PhoneStateWatcher.Listener {

    /**
     * init uses getAndSet on this flag, so only the first call after construction or after
     * shutdown sets up the pipelines. shutdown sets it back to false.
     */
    private val started = AtomicBoolean()
    /**
     * Every pipeline from init, listenCidCallState, listenPhoneState and blockOrProceed is
     * launched in this one scope. shutdown clears it before init may launch them again.
     */
    private val scope = ReusableCallerIdScope.create()

    /**
     * getActiveNotificationsList delegates here, and findActiveNotification reads from it when the
     * listener connects.
     */
    private val activeNotifications = ActiveNotificationSource()
    /**
     * Fed by onNotificationPosted and by the listener-connected replay. It is consumed only by the
     * notification pipeline built in init.
     */
    private val notificationEvents = EventChannel<NotificationEvent>()
    /**
     * attachService publishes to this after init, so the replay pipeline is already collecting.
     */
    private val listenerConnectedEvents = EventChannel<Unit>()

    /**
     * Volatile because setCallEventListener sets it without taking the lock.
     */
    @Volatile
    private var callListener: CallEventListener? = null

    /**
     * Latest snapshot from PhoneStateMonitor. It stays IDLE until phone-state permission exists
     * and the monitor emits, and shutdown resets it. While it is idle, every notification is
     * skipped.
     */
    private val phoneState = MutableStateFlow(PhoneCallSnapshot.IDLE)
    /**
     * The SDK's view of the current call. A notification for the same number as an ActiveCall is
     * ignored, so one call is not handled twice.
     */
    private val callState = MutableStateFlow<ServiceCallState>(ServiceCallState.IdleCall)
    /**
     * Published by the service-start callbacks. It drives the consent-update and ad-preload
     * pipeline in init.
     */
    private val startServiceEvents = EventChannel<Unit>()

    private var blockJob: Job? = null
    private var notificationJob: Job? = null
    private var callEventJob: Job? = null
    private var notificationPostJob: Job? = null
    private var phoneStateJob: Job? = null

    private var phoneStateMonitor: PhoneStateMonitor? = null

    /**
     * Notifications from these packages are always skipped by shouldSkipNotification.
     */
    private val voipPackages = listOf(
        "com.viber.voip",
        "com.whatsapp"
    )

    /**
     * Counts a call as outgoing only when the notification has no answer action and no reject
     * action, is not marked incoming, and the device is not ringing. For example, a notification
     * with only a hang-up action during CALL_STATE_OFFHOOK is outgoing. The same notification
     * during CALL_STATE_RINGING is not.
     */
    fun isOutgoingCall(
        info: CallNotificationInfo,
        phoneSnapshot: PhoneCallSnapshot
    ): Boolean {
        val isRinging = phoneSnapshot.callState == TelephonyManager.CALL_STATE_RINGING
        val isOutgoingCall = !info.hasAnswerAction
                && !info.hasRejectAction
                && !info.isIncoming
                && !isRinging

        val currentCallState = DebugFormatter.callStateToString(phoneSnapshot.callState)

        logVerbose("isOutgoingCall: $isOutgoingCall")
        logVerbose("isOutgoingCall: currentCallState: $phoneSnapshot :: $currentCallState")

        return isOutgoingCall
    }

    /**
     * Called through the PhoneStateWatcher listener registration. It creates a monitor only when
     * none exists, so repeated grants do not launch duplicate phone-state collectors.
     */
    @Synchronized
    override fun onPhoneGranted() {
        logVerbose("onPhoneGranted")
        if (phoneStateMonitor == null) {
            listenPhoneState()
        }
    }

    @Synchronized
    fun init() {
        logVerbose("init")

        // A second init before shutdown returns here, leaving the running pipelines untouched.
        if (started.getAndSet(true)) {
            logVerbose("init -> cancel")
            return
        }

        // Registering first lets a later permission grant start phone monitoring if
        // listenPhoneState below returns early.
        phoneStateWatcher.listeners.add(this)
        listenPhoneState()
        listenCidCallState()

        // Cancelling any earlier job keeps a single collector on notificationEvents.
        notificationJob?.cancel()

        // The mapping runs on IO because flowOnIo sits below it. The distinctUntilChanged calls
        // drop consecutive equal events and then consecutive equal infos, so a re-posted identical
        // notification is handled only once.
        notificationJob = notificationEvents.events.distinctUntilChanged()
            .let { events ->
                events.map { event ->
                    AppThreadChecks.verifyNotMain()
                    val notification = event.notification
                    val phone = notificationMapper.notificationIntents.fromNotification(notification)
                    // When no phone number can be read, a placeholder info with null fields is
                    // built. The filter on phone below then drops it.
                    if (phone == null) {
                        CallNotificationInfo(notification, null, null, null, null, null, null, false, false)
                    } else {
                        CallNotificationInfo(
                            event.notification,
                            phone,
                            notificationMapper.notificationIntents.answerIntent(notification),
                            notificationMapper.notificationIntents.declineIntent(notification),
                            notificationMapper.actions.getAction(
                                notification,
                                NotificationAction.ANSWER_INCOMING_CALL
                            ),
                            notificationMapper.actions.getAction(
                                notification,
                                NotificationAction.DISMISS_ACTIVE_CALL
                            ),
                            notificationMapper.actions.getAction(
                                notification,
                                NotificationAction.REJECT_INCOMING_CALL
                            ),
                            notificationMapper.notificationIntents.isIncomingCall(notification),
                            NotificationMapper.isDialer(notificationMapper.context, notification),
                        )
                    }
                }
            }
            .filter { it.phone != null }
            .distinctUntilChanged()
            .flowOnIo()
            .doOnNext { info ->
                synchronized(this@NotificationListenerDelegate) {
                    // flowOnMain below moves this handler to the main thread. onCall and
                    // startService verify the same thing.
                    AppThreadChecks.verifyMain()

                    if (info.phone != null) {
                        logVerbose("isDefaultCallerApId: ${info.isDialer} :: ${context.getDefaultDialerPackage()}")

                        val currentCallState = callState.value
                        logVerbose("onNotification : $currentCallState :: ${info.phone}")

                        // skip notifications of the call that is already active
                        if (currentCallState is ServiceCallState.ActiveCall
                            && currentCallState.phone == info.phone) {
                            logVerbose("onNotification : skip")
                        } else {
                            // Read at handling time, so the decision uses the newest snapshot
                            // rather than the one from when the notification was posted.
                            val currentPhoneState = phoneState.value

                            // An idle snapshot also covers the case where no monitor exists,
                            // because phoneState then stays at IDLE.
                            if (currentPhoneState.callState == TelephonyManager.CALL_STATE_IDLE) {
                                logVerbose("onNotification : isIdle : skip")
                            } else if(isOutgoingCall(info, currentPhoneState)){
                                onCall(info, currentPhoneState)
                            } else {
                                // Incoming calls go through the blocker first. It reaches onCall
                                // only through its callbacks.
                                blockOrProceed(info, currentPhoneState)
                            }
                        }
                    }
                }
            }
            .flowOnMain()
            .launchIn(scope)

        callEventJob?.cancel()
        // throttleFirst keeps the first event in any one-second window. flatMapConcat runs the
        // consent update to completion before the preload, and handles later events one after
        // another.
        callEventJob = startServiceEvents.events
            .throttleFirst(1L, TimeUnit.SECONDS)
            .doOnNext { logVerbose("updateConsentInfo: START") }
            .flatMapConcat { updateConsentBeforePreloadUseCase.run() }
            .doOnNext { logVerbose("updateConsentInfo: DONE") }
            .doOnNext { logVerbose("preload") }
            .doOnNext {
                // Any open after-call activity is sent a destroy before ads for the new call are
                // preloaded.
                CidAfterCallActivity.sendDestroy(context)
                compositeAdLoader.preload()
            }
            .flowOnMain()
            .launchIn(scope)

        notificationPostJob?.cancel()
        // When the listener connects, the first matching active notification is republished as a
        // normal notification event. This lets a call already in progress at connect time be
        // handled. At most one replay passes per 30 seconds.
        notificationPostJob = listenerConnectedEvents.events
            .mapNotNull { findActiveNotification() }
            .flowOnIo()
            .filter {
                // pass only while at least one SIM is not idle
                val states = phoneStateMonitor?.let { monitor ->
                    try {
                        // With known subscriptions, one snapshot is built per SIM whose telephony
                        // manager is non-null. Otherwise a single snapshot is read from the
                        // default manager, using subscription id -1.
                        if (monitor.subscriptions.isNotEmpty()) {
                            monitor.subscriptions.mapNotNull { sim ->
                                sim.telephonyManager()?.let { manager ->
                                    PhoneCallSnapshot(manager.callState, sim.subscriptionId(), null)
                                }
                            }
                        } else {
                            listOf(PhoneCallSnapshot(monitor.defaultTelephonyManager.value.callState, -1, null))
                        }
                    } catch (e: Throwable) {
                        // Any failure while reading states gives an empty list. A null monitor
                        // does the same. any() is then false, and the replay is dropped.
                        AppThreadChecks.logError(e)
                        emptyList()
                    }
                } ?: emptyList()
                states.any { it.callState != TelephonyManager.CALL_STATE_IDLE }
            }
            .throttleFirst(30L, TimeUnit.SECONDS)
            .flowOnMain()
            .doOnNext { event ->
                notificationEvents.publish(NotificationEvent(event))
            }
            .launchIn(scope)
    }

    /**
     * Maps SDK call events into callState. Incoming, answered and outgoing events become
     * ActiveCall with the event's number, and finished becomes IdleCall. Each update happens under
     * the instance lock, so notification handling never sees a half-applied change.
     */
    @Synchronized
    private fun listenCidCallState() {
        logVerbose("listenCidCallState")

        sdkActiveCallWatcher.events
            .doOnNext { callEvent ->
                synchronized(this@NotificationListenerDelegate) {
                    logDebug("onCallEvent: $callEvent")
                    val newState = when (callEvent) {
                        is ActiveCallEvent.OnIncomingCall,
                        is ActiveCallEvent.OnIncomingCallAnswered,
                        is ActiveCallEvent.OnOutgoingCall,
                            -> ServiceCallState.ActiveCall(callEvent.phoneNumber)

                        is ActiveCallEvent.OnPhoneCallFinished ->
                            ServiceCallState.IdleCall
                    }

                    // The listener learns of a finished call before callState turns idle. Its
                    // outgoing flag is the inverse of isIncomingCall. A null listener is logged as
                    // handled=false.
                    if (callEvent is ActiveCallEvent.OnPhoneCallFinished) {
                        logDebug(
                            "onCallEvent: onCallFinished: handled= "
                                    + (callListener?.onCallFinished(
                                callEvent.phoneNumber,
                                !callEvent.isIncomingCall
                            )
                                ?: false)
                        )
                    }

                    logDebug("onCallState: $newState")
                    callState.update { newState }
                }
            }
            .flowOnIo()
            .launchIn(scope)
    }

    @Synchronized
    private fun listenPhoneState() {
        // Without phone-state permission no monitor is created. onPhoneGranted retries while
        // phoneStateMonitor is still null.
        logVerbose("listenPhoneState")

        // Without phone state permission no monitor is created; onPhoneGranted retries while
        // phoneStateMonitor is still null.
        if (!checkPermissionUseCase.canReadPhoneState()) {
            logVerbose("listenPhoneState -> cancel")
            return
        }

        val monitor = PhoneStateMonitor(
            context,
            simCardManager,
        )

        // The previous monitor's job is cancelled, so only the new monitor feeds phoneState.
        phoneStateJob?.cancel()
        phoneStateJob = monitor
            .asFlow()
            .doOnNext { state ->
                synchronized(this@NotificationListenerDelegate) {
                    phoneState.update { state }
                }
            }
            .launchIn(scope)

        // Set only after its job is launched. A non-null value is what stops onPhoneGranted from
        // creating another monitor.
        phoneStateMonitor = monitor
    }

    /**
     * Resets both state flows to idle, so a stale active call or ringing state cannot affect the
     * next init. It unregisters the permission listener, allows init to run again, and drops the
     * monitor so a later grant can recreate it.
     */
    @Synchronized
    fun shutdown() {
        logVerbose("shuwdown")

        scope.clear()
        phoneState.update { PhoneCallSnapshot.IDLE }
        callState.update { ServiceCallState.IdleCall }

        phoneStateWatcher.listeners.remove(this)
        started.set(false)
        phoneStateMonitor = null
    }

    /**
     * Served from activeNotifications, without taking the instance lock.
     */
    override fun getActiveNotificationsList(): List<StatusBarNotification> {
        return activeNotifications.getActiveNotificationsList()
    }

    /**
     * Marks the service disabled, then runs the same reset as shutdown.
     */
    @Synchronized
    override fun onDestroy() {
        AppThreadChecks.verifyMain()

        scope.clear()
        ServiceEnabledHolder.setEnabled(false)
        shutdown()
    }

    /**
     * Returns true, meaning skip, in any of these cases: the notification is null, it is not
     * ongoing, its priority is below PRIORITY_DEFAULT, it comes from a listed VoIP package, it has
     * a category other than a call one, or it is not from a dialer. For example, an ongoing
     * PRIORITY_HIGH notification in category "call" from a dialer returns false.
     */
    internal fun shouldSkipNotification(notification: StatusBarNotification): Boolean {
        val modelNotification = notification.notification ?: return true

        // skip if not ongoing
        if ((modelNotification.flags and Notification.FLAG_ONGOING_EVENT) != Notification.FLAG_ONGOING_EVENT
        ) {
            logVerbose("Notification is not ongoing")
            return true
        }

        // skip too low priority
        if (modelNotification.priority < Notification.PRIORITY_DEFAULT) {
            logVerbose("Notification has too low priority")
            return true
        }

        // skip Viber and WhatsApp
        if (voipPackages.contains(notification.packageName)) {
            logVerbose("Voip notification")
            return true
        }

        // skip non-Call category
        val category = NotificationCompat.getCategory(modelNotification)
        // A null category passes this check. Only a category that is present and is neither of the
        // two call values is rejected.
        if (category != null &&
            category != Notification.CATEGORY_CALL &&
            category != "PRIORITY_CATEGORY_CALLS"
        ) {
            logVerbose("Category is not valid: $category")
            return true
        }

        // skip non-dialer
        if (!NotificationMapper.isDialer(context, notification)) {
            logVerbose("Not a dialer notification")
            return true
        }

        return false
    }

    override fun setCallEventListener(listener: CallEventListener?) {
        callListener = listener
    }

    @Synchronized
    override fun onCreate() {
        AppThreadChecks.verifyMain()

        logVerbose("onCreate")
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // Filtering happens before any work, so ignored notifications never reach the pipeline.
        if (shouldSkipNotification(sbn)) return

        logVerbose("onNotificationPosted sbn: ${sbn.id} :: ${sbn.groupKey} :: ${sbn.key}")
        logVerbose("onNotificationPosted: ${sbn.packageName} :: ${DebugFormatter.toString(sbn)}")

        // A clone is published, so the event holds its own copy of the notification rather than
        // the object passed in by the framework.
        notificationEvents.publish(
            NotificationEvent(sbn.clone())
        )
    }

    /**
     * The order matters. The enabled flag and connectedService are set and the permission flow is
     * told true, then init launches the pipelines, and only then is the connect event published.
     * This way the replay pipeline is already listening when the event arrives.
     */
    @Synchronized
    override fun attachService(service: CidNotificationListenerService) {
        AppThreadChecks.verifyMain()

        logVerbose("onListenerConnected")

        ServiceEnabledHolder.setEnabled(true)
        connectedService = service
        Debug.Log.v("WATCHER", "NotificationPermission enabled: true")
        notificationPermissionWatcher.enabledFlow.tryEmit(true)

        init()
        listenerConnectedEvents.publish(Unit)
    }

    /**
     * Clears connectedService and tells the permission flow false, then resets through shutdown. A
     * later attachService can start everything again.
     */
    @Synchronized
    override fun onListenerDisconnected() {
        AppThreadChecks.verifyMain()

        connectedService = null

        logVerbose("onListenerDisconnected")

        ServiceEnabledHolder.setEnabled(false)
        Debug.Log.v("WATCHER", "NotificationPermission enabled: false")
        notificationPermissionWatcher.enabledFlow.tryEmit(false)
        shutdown()
    }

    /**
     * Any earlier block job is cancelled, so only the newest notification's block decision
     * continues. blocker.block receives the number, an end-call lambda and two callbacks that both
     * lead to onCall.
     */
    @Synchronized
    private fun blockOrProceed(
        info: CallNotificationInfo,
        phoneSnapshot: PhoneCallSnapshot,
    ) {
        logVerbose("onBlockOrProceed : ${info.phone} :: $phoneSnapshot")

        blockJob?.cancel()
        blockJob = scope.launch {
            val isBlocked = blocker.block(
                info.phone,
                false,
                {
                    // First tries to end the call through telephonyHelper. If that reports
                    // failure, it falls back to notification actions. The lambda returns whether
                    // any of these attempts succeeded.
                    val isInterrupted = telephonyHelper.endCall()
                    logVerbose("onBlockOrProceed: isInterrupted: $isInterrupted")

                    if (!isInterrupted) {
                        // Because of short-circuit ||, the dismiss action is tried only when the
                        // reject action cannot be invoked.
                        val endCallByAction = notificationActionHandler.invokeAction(
                            info.notification,
                            NotificationAction.REJECT_INCOMING_CALL
                        ) || notificationActionHandler.invokeAction(
                            info.notification,
                            NotificationAction.DISMISS_ACTIVE_CALL
                        )

                        logVerbose("onBlockOrProceed: endCallByAction: isInterrupted: $endCallByAction")
                        endCallByAction
                    } else {
                        isInterrupted
                    }
                },
                { onCall(info, phoneSnapshot) },
                { onCall(info, phoneSnapshot) },
            )

            logVerbose("onBlockOrProceed: isBlocked:$isBlocked")
        }
    }

    /**
     * The hashCode prefix separates log lines from different delegate instances.
     */
    fun logDebug(msg: String) {
        Debug.Log.d(TAG, "${hashCode()}: $msg")
    }

    private fun logVerbose(msg: String) {
        Debug.Log.v(TAG, "${hashCode()}: $msg")
    }

    /**
     * Records the caller number, then asks callListener whether it consumes the call. A consumed
     * call only emulates a service start, and any other call starts the real service. A null phone
     * returns before anything is recorded.
     */
    @Synchronized
    private fun onCall(
        info: CallNotificationInfo,
        phoneSnapshot: PhoneCallSnapshot,
    ) {
        logVerbose("onCall : ${info.phone}")

        val phoneNumber = info.phone ?: return
        phoneCallState.callerPhoneNumber = phoneNumber

        val isOutgoingCall = isOutgoingCall(info, phoneSnapshot)

        val consumed = (callListener?.onNotificationCall(
            info.phone,
            isOutgoingCall
        ) ?: false)
        if(consumed){
            emulateStartService(
                phone = info.phone,
                isOutgoingCall = isOutgoingCall(info, phoneSnapshot)
            )
        } else {
            startService(
                phone = info.phone,
                isOutgoingCall = isOutgoingCall(info, phoneSnapshot)
            )
        }

        val defaultDialerPackage = context.getDefaultDialerPackage()
        logVerbose(
            "onCall :: $defaultDialerPackage : ${defaultDialerPackage == info.notification.packageName} : ${info.notification.packageName} :: ${DebugFormatter.toString(info)}"
        )
    }

    /**
     * Does nothing when no CidCallStateService resolves through the package manager. It starts the
     * service only when the call-screening role is missing and either call-log access is missing
     * or limited mode is on. For example, with no role, call log granted and limited mode off, the
     * start is cancelled.
     */
    @Synchronized
    fun startService(
        phone: String?,
        isOutgoingCall: Boolean,
    ) {
        AppThreadChecks.verifyMain()

        val availableServices = context.packageManager.queryIntentServices(
            Intent(context, CidCallStateService::class.java),
            PackageManager.MATCH_DEFAULT_ONLY
        )

        if (availableServices.isEmpty()) {
            logDebug("notificationListenerService::startService::not available")
            return
        }

        val permissionState = CidCallerIdPermissionState(
            checkPermissionUseCase.isLimitedMode(),
            checkPermissionUseCase.canDrawOverlay(),
            checkPermissionUseCase.canReadCallLog(),
            checkPermissionUseCase.canReadContacts(),
            checkPermissionUseCase.canReadPhoneState(),
            checkPermissionUseCase.hasCallScreeningRole(),
            checkPermissionUseCase.isDefaultDialer(),
            NotificationListenerAccess.isGranted(context)
        )

        if (!permissionState.isCallScreeningRoleGranted
            && (!permissionState.isCallLogGranted || permissionState.isLimitedMode)
        ) {
            logVerbose("notificationListenerService::startService::$phone")
            phoneCallState.callerPhoneNumber = phone
            // The first callback publishes to startServiceEvents, which leads to the consent
            // update and preload. The second destroys the composite ad loader.
            CallerIdServiceStarter.start(
                context,
                phone,
                isOutgoingCall,
                null,
                { startServiceEvents.publish(Unit) },
                { compositeAdLoader.destroy() },
            )
        } else {
            logDebug("notificationListenerService::startService::canceled")
        }
    }

    /**
     * Uses the same permission gate as startService but starts no service. Instead it calls the
     * same two callbacks directly and sets CallerIdServiceStarter.currentState from the call
     * direction.
     */
    @Synchronized
    fun emulateStartService(
        phone: String?,
        isOutgoingCall: Boolean,
    ) {
        AppThreadChecks.verifyMain()

        val permissionState = CidCallerIdPermissionState(
            checkPermissionUseCase.isLimitedMode(),
            checkPermissionUseCase.canDrawOverlay(),
            checkPermissionUseCase.canReadCallLog(),
            checkPermissionUseCase.canReadContacts(),
            checkPermissionUseCase.canReadPhoneState(),
            checkPermissionUseCase.hasCallScreeningRole(),
            checkPermissionUseCase.isDefaultDialer(),
            NotificationListenerAccess.isGranted(context)
        )

        if (!permissionState.isCallScreeningRoleGranted
            && (!permissionState.isCallLogGranted || permissionState.isLimitedMode)
        ) {
            logVerbose("notificationListenerService::emulateStartService::$phone")
            phoneCallState.callerPhoneNumber = phone

            val onStartService = { startServiceEvents.publish(Unit) }
            val onFailed = { compositeAdLoader.destroy() }

            Debug.Log.v("CidCallStateReceiver", "emulateServiceStart")

            // service codes such as *100# do not start the service
            if (phone != null && !Regex("(?:\\*\\d+)+#").matches(phone)) {
                // The pattern must match the whole string: one or more groups of "*" and digits,
                // then "#". So "*100#" and "*21*5#" match and go to the else branch, while "12345"
                // passes here. A null phone also goes to the else branch.
                Debug.Log.v("CidCallStateReceiver", "startForegroundService")
                onStartService()

                CallerIdServiceStarter.currentState = if (isOutgoingCall) {
                    CallerIdServiceStarter.CallDirection.OUTGOING_CALL
                } else {
                    CallerIdServiceStarter.CallDirection.INCOMING_CALL
                }
            } else {
                // Skipped numbers leave the starter idle and run the failure callback, which
                // destroys the ad loader.
                CallerIdServiceStarter.currentState = CallerIdServiceStarter.CallDirection.IDLE

                Debug.Log.d("CidCallStateReceiver", "startService: skip")
                onFailed()
            }
        } else {
            logDebug("notificationListenerService::emulateStartService::canceled")
        }
    }

    companion object {
        private const val TAG = "NotificationListenerServiceDelegate"

        /**
         * Set by attachService and cleared by onListenerDisconnected.
         */
        @Volatile
        var connectedService: CidNotificationListenerService? = null

        /**
         * Written only through ServiceEnabledHolder.setEnabled: true on attach, false on
         * disconnect and on destroy.
         */
        @Volatile
        var serviceEnabled: Boolean = false

        /**
         * Drops notifications matched by ActiveNotificationFilter, then those matched by
         * NotificationPredicate, both built with this delegate. Duplicates are removed after each
         * step, and the first survivor is returned. null means nothing qualified, and the replay's
         * mapNotNull then drops the event.
         */
        private fun NotificationListenerDelegate.findActiveNotification(): StatusBarNotification? {
            return getActiveNotificationsList().asSequence()
                .filterNot(ActiveNotificationFilter(this))
                .distinct()
                .filterNot(NotificationPredicate(this))
                .distinct()
                .firstOrNull()
        }
    }

    /**
     * Routes every write of serviceEnabled through one place, so each change is logged.
     */
    object ServiceEnabledHolder {
        fun setEnabled(value: Boolean) {
            Debug.Log.d(TAG, "setEnabled: $value")
            serviceEnabled = value
        }
    }

    /**
     * The call state reported by the SDK events. ActiveCall carries the number that incoming
     * notifications are compared against, and IdleCall means no SDK-reported call.
     */
    sealed class ServiceCallState {
        data class ActiveCall(
            val phone: String,
        ) : ServiceCallState() {
            override fun toString(): String = "Active(phone=$phone)"
        }

        object IdleCall : ServiceCallState()
    }
}
