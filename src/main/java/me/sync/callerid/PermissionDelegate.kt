/*
 * Runs the caller-ID permission setup for a bound view and fragment by checking one condition at a
 * time in a fixed order and asking only for the first one missing: call-screening role in debug
 * mode, draw-on-top, notification access, base runtime permissions, contacts, phone permissions,
 * then overlay. Requests go through PermissionX or system settings screens, and their results,
 * activity results and resumes call onVerifyPermissions, which emits on verifyTrigger so the
 * collector started in init runs verifyPermissions again. basePermissionPending,
 * contactsPermissionAsked and settingsDialog persist across these passes and change what each pass
 * does. Once every check passes, setupCompleted turns true.
 */
package me.sync.callerid

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.dialog.DefaultDialog
import com.permissionx.guolindev.request.ForwardScope

import javax.inject.Inject

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

import me.sync.callerid.PermissionChecker.PermissionLists
import me.sync.callerid.ads.config.RemoteConfig
import me.sync.callerid.calls.common.getFragment
import me.sync.callerid.calls.debug.Debug.Log
import me.sync.callerid.calls.flow.ReusableCallerIdScope
import me.sync.callerid.calls.sim.SimCardManager
import me.sync.callerid.sdk.CidNotificationListenerConfig
import me.sync.callerid.sdk.CidNotificationListenerService
import me.sync.sdkcallerid.R

/**
 * The host forwards resume, pause and activity results here through ActivityLifecycleListener, and
 * each of those callbacks can start another verification pass.
 */
class PermissionDelegate @Inject constructor(
    private val simCardManager: SimCardManager,
    private val checkPermissionUseCase: PermissionChecker,
    private val drawOnTopDelegate: DrawOnTopPermissionDelegate,
    private val appSettingsPreference: CallerIdSettings,
    private val callScreeningRoleDelegate: CallScreeningRoleDelegate,
    private val notificationsAccessDelegate: NotificationsAccessDelegate,
    private val topSpammersManager: TopSpammersManager,
    private val notificationListenerConfig: CidNotificationListenerConfig,
    private val phoneStateWatcher: PhoneStateWatcher,
    private val isRegisteredUseCase: IsRegisteredUseCase,
    private val notificationPermissionWatcher: NotificationPermissionWatcher,
    private val sdkInternalSettingsRepository: SdkInternalSettingsRepository,
) : ActivityLifecycleListener {

    /**
     * Set by the host and cleared by detachView; the ask paths and several verification branches
     * throw IllegalStateException while it is null.
     */
    override var view: PermissionsView? = null
    /**
     * Owns the coroutine that collects verifyTrigger.
     */
    private val callerIdScope = ReusableCallerIdScope.create()
    /**
     * Each emit carries a new Any(), and Any compares by identity, so the StateFlow never drops an
     * emit as equal to the current value; emits that arrive faster than the collector runs can
     * still be conflated into one pass.
     */
    private val verifyTrigger = MutableStateFlow(Any())
    /**
     * Starts false and is set true only by the final branch of verifyPermissions; nothing here
     * sets it back to false.
     */
    private val setupCompletedState = MutableStateFlow(false)
    override val setupCompleted: Flow<Boolean>
        get() = setupCompletedState
    /**
     * Set true just before a base request starts and false only when that request's result
     * callback runs; while it is true, askBasePermission returns at once.
     */
    private var basePermissionPending = false
    /**
     * Holds the one custom settings dialog, so a new dialog or a verification pass can dismiss the
     * previous one.
     */
    private var settingsDialog: DefaultDialog? = null
    /**
     * Set true by the result of any base or contacts request and never reset here; once true,
     * RequestWithDeny also checks contacts permissions and shouldAskContacts stays false.
     */
    private var contactsPermissionAsked = false
    /**
     * Lets onResume skip the first resume that would otherwise start verification.
     */
    private var firstResume = true

    /**
     * Copied into a List so that the later minus calls return lists that can be sorted and passed
     * to PermissionX.
     */
    private val basePermissions =
        PermissionLists.getAllPermissions().toList()
    private val contactsPermissions =
        PermissionLists.getContactsRequestPermissions()

    init {
        // Subscribed at once, so verifyTrigger's first value, no request, is the one dropped; each
        // later one runs verifyPermissions.
        callerIdScope.launch(start = CoroutineStart.UNDISPATCHED) {
            verifyTrigger.drop(1).collect { verifyPermissions() }
        }
    }

    /**
     * Returns whatever SpecialPermissionChecker.request returns, or false if it or the toast
     * throws; the exception is logged and not rethrown.
     */
    override fun askSpecialPermission(): Boolean {
        Log.d(TAG, "askSpecialPermission")

        var permissionIsGranted = false
        try {
            permissionIsGranted = SpecialPermissionChecker.request(getActivity())

            // The toast is shown after the request call whatever it returned, and is skipped only
            // if the request throws.
            Toast.makeText(requireContext().applicationContext,
                R.string.cid_permissions_please_enable_permission_from_the_list,
                Toast.LENGTH_LONG)
                .show()
        } catch (ex: Exception) {
            Log.e("Error", "Error", ex)
        }

        // Runs after success and after failure alike.
        appSettingsPreference.clearState()
        return permissionIsGranted
    }

    /**
     * Tries appSettingsIntent first and falls back to settingsIntent. Returns true only if one of
     * them started an activity; refresh runs in every case.
     */
    override fun askAutoStartPermission(): Boolean {
        Log.d(TAG, "askAutoStartPermission")

        var isAskPermission: Boolean
        try {
            getActivity().startActivity(checkPermissionUseCase.appSettingsIntent)
            Toast.makeText(requireContext().applicationContext,
                R.string.cid_permissions_please_enable_autostart_permission,
                Toast.LENGTH_LONG)
                .show()
            // Reaching this line means the settings activity started, so the fallback below is not
            // tried.
            isAskPermission = true
        } catch (ex: Exception) {
            Log.e("Error", "Error", ex)
            // Set false before the fallback, so a null settingsIntent or a second exception leaves
            // the result false.
            isAskPermission = false
            try {
                val intent = checkPermissionUseCase.settingsIntent
                // A null fallback intent means nothing is started and no toast is shown.
                if (intent != null) {
                    getActivity().startActivity(intent)
                    Toast.makeText(requireContext().applicationContext,
                        R.string.cid_permissions_please_enable_autostart_permission,
                        Toast.LENGTH_LONG).show()
                    isAskPermission = true
                }
            } catch (ex2: Exception) {
                Log.e("Error", "Error", ex2)
            }
        }
        appSettingsPreference.refresh()
        return isAskPermission
    }

    /**
     * Dismissing the dialog here keeps it from outliving the view; later calls that need the view
     * throw until a new one is set.
     */
    override fun detachView() {
        view = null
        dismissSettingsDialog()
    }

    fun askBasePermission() {
        // A request still waiting for its result blocks a second one, so repeated verification
        // passes do not stack permission dialogs.
        if (basePermissionPending) {
            Log.d(TAG, "askBasePermission -> skip")
            return
        }
        // Removes any custom settings dialog before the runtime permission dialogs appear.
        dismissSettingsDialog()

        val view = view
        if (view == null) {
            throw IllegalStateException("View isn't bounded")
        }
        // The permissions screen is hidden while the request runs; the result callback may show it
        // again.
        view.removePermissionsScreen()

        // Captured by both callbacks: records whether the forward-to-settings callback fired,
        // which decides in the result callback whether a settings dialog was already offered.
        var showOnForwardToSettingsDialog = false

        val fragment = getFragment()
        // In the setup fragment, denials lead to the library's settings dialog and the permissions
        // screen; elsewhere the custom dialog is used and the fragment is treated as a CallEvent
        // and canceled.
        val isSetupFragment = fragment is CallerIdSetupFragment
        var showSettingsDialog = false
        var showScopeSettingsDialog = false

        val requestObj = PermissionX.init(fragment)
        // When isNetworkAvailable is true, the call-screening permissions are left out of the
        // request; for example, base permissions {A, B, C} with call screening {C} request only
        // {A, B}.
        val useCallScreening = appSettingsPreference.isNetworkAvailable
        val permissionsToRequest = if (useCallScreening) {
            basePermissions - PermissionLists.getCallScreeningPermissions().toSet()
        } else {
            basePermissions
        }
        val remoteConfig: RemoteConfig = sdkInternalSettingsRepository.remoteConfig
        // Read once for building the list; the callbacks read the requirement again through
        // isContactsRequired, so they see any later change.
        val contactsPermissionRequirement = remoteConfig.requirement()
        // Under DoNotRequest the contacts permissions are taken out of this list; any other
        // requirement keeps the list unchanged.
        val finalPermissions: List<String> = when (contactsPermissionRequirement) {
            PermissionRequirement.DoNotRequest -> {
                permissionsToRequest - PermissionLists.getContactsPermissions().toSet()
            }

            else -> permissionsToRequest
        }
        // Sorting with PermissionComparator fixes the order in which the permissions are requested
        // and logged.
        val sortedPermissions = finalPermissions.sortedWith(PermissionComparator())
        Log.d(TAG, "askBasePermission : $sortedPermissions")
        // Must be set before the request starts, because the result callback clears it.
        basePermissionPending = true
        requestObj.permissions(sortedPermissions)
            .setDialogTintColor(getDialogTintColor(), getDialogTintColor())
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                showOnForwardToSettingsDialog = true

                val isContactsRequired = isContactsRequired()
                Log.v(TAG,
                    "onForwardToSettings: isContactsRequired:$isContactsRequired:: deniedList: $deniedList")

                // Compared as sets, so order and duplicates in deniedList do not matter; true only
                // when the denied set equals the call-screening set exactly.
                val onlyCallScreeningMissing =
                    deniedList.toHashSet() == PermissionLists.getCallScreeningPermissions().toHashSet()

                // True only when contacts are not required and the denied set is exactly the
                // contacts set.
                val onlyContactsMissing =
                    !isContactsRequired && deniedList.toHashSet() == PermissionLists.getContactsPermissions()
                        .toHashSet()
                // When contacts are not required they are dropped from what the dialog lists; for
                // example, denied {P, C} with C the contacts permission gives {P}.
                val newDeniedList =
                    if (isContactsRequired) deniedList else deniedList - PermissionLists.getContactsPermissions()
                        .toSet()
                // From Android 13 on, when only notification permissions remain denied, no
                // settings dialog is offered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val onlyPostNotificationsMissing =
                        newDeniedList.isNotEmpty() && newDeniedList.toHashSet() == PermissionLists.getNotificationPermissions()
                            .toHashSet()
                    if (onlyPostNotificationsMissing) {
                        Log.v(TAG, "onForwardToSettings onlyPostNotificationsMissing")
                        // showOnForwardToSettingsDialog is already true, so in the result callback
                        // a setup fragment shows the permissions screen and any other fragment is
                        // canceled, since neither dialog flag was set.
                        return@onForwardToSettings
                    }
                }
                // No settings dialog is offered when nothing remains after removing contacts, or
                // when the denial is only call screening or only contacts.
                if (newDeniedList.isNotEmpty() && !onlyCallScreeningMissing && !onlyContactsMissing) {
                    if (isSetupFragment) {
                        Log.v(TAG, "onForwardToSettings scope.showForwardToSettingsDialog")
                        showScopeSettingsDialog = true
                        // Dismisses the custom dialog so it is not shown over the library's
                        // dialog.
                        dismissSettingsDialog()
                        scope.showForwardToSettingsDialog(
                            newDeniedList,
                            requireContext().applicationContext.getString(R.string.cid_allow_all_in_settings),
                            requireContext().applicationContext.getString(R.string.cid_permissions_action_allow),
                            requireContext().applicationContext.getString(R.string.cid_permissions_action_deny)
                        )
                    } else {
                        showSettingsDialog = true
                        Log.v(TAG, "onForwardToSettings showSettingsDialog")
                        // Sets a flag so the result callback does not cancel the fragment while
                        // this dialog waits for a button press.
                        showSettingsDialog(fragment, newDeniedList)
                    }
                }
            }
            .request { isGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                basePermissionPending = false
                // Set even under DoNotRequest, when contacts were not part of the request; this
                // ends later contacts prompts.
                contactsPermissionAsked = true
                Log.v(TAG, "request")
                val isContactsRequired = isContactsRequired()
                val onlyContactsMissing =
                    !isContactsRequired && deniedList.toHashSet() == PermissionLists.getContactsPermissions()
                        .toHashSet()
                // A denial limited to contacts counts as success when contacts are not required.
                if (!isGranted && !onlyContactsMissing) {
                    // True means the forward callback already handled the denial, by a dialog or
                    // by returning early.
                    if (showOnForwardToSettingsDialog) {
                        if (isSetupFragment) {
                            Log.v(TAG, "request: showPermissionsScreen")
                            (this.view ?: throw IllegalStateException("View isn't bounded"))
                                .showPermissionsScreen()
                        } else {
                            // The fragment is canceled only when no dialog was shown; with a
                            // dialog open, its buttons decide between settings and cancel.
                            if (!showSettingsDialog && !showScopeSettingsDialog) {
                                Log.v(TAG, "request: setCanceled")
                                (fragment as CallEvent).setCanceled()
                            } else {
                                Log.v(TAG, "request: setCanceled: skip -> setCanceled")
                            }
                        }
                    } else {
                        // The forward callback never fired, so the custom dialog is shown here
                        // with the same contacts filtering as in the forward callback.
                        Log.v(TAG, "request: showSettingsDialog")
                        showSettingsDialog(fragment,
                            if (this.isContactsRequired()) deniedList else deniedList - PermissionLists.getContactsPermissions()
                                .toSet())
                    }
                } else {
                    Log.d(TAG, "askBasePermission granted -> verifyPermissions")
                    // A contacts-only denial runs verification directly on this thread, while
                    // other grants go through verifyTrigger and run in the collector.
                    if (onlyContactsMissing && !isContactsRequired()) {
                        verifyPermissions()
                    } else {
                        onVerifyPermissions()
                    }
                }
            }
    }

    /**
     * Unlike askBasePermission there is no pending guard, so a second call while a request is open
     * starts another request.
     */
    fun askContactsPermission() {
        Log.d(TAG, "askContactsPermission")
        val view = view
        if (view == null) {
            throw IllegalStateException("View isn't bounded")
        }
        view.removePermissionsScreen()

        val fragment = getFragment()
        PermissionX.init(fragment)
            .permissions(contactsPermissions)
            .setDialogTintColor(getDialogTintColor(), getDialogTintColor())
            .onForwardToSettings { scope, deniedList ->
                Log.v(TAG, "askContactsPermission: onForwardToSettings: $deniedList")

                // Uses the same rules as the base request: a contacts-only denial is ignored
                // unless the config requires contacts.
                val onlyContactsMissing =
                    !isContactsRequired() && deniedList.toHashSet() == PermissionLists.getContactsPermissions()
                        .toHashSet()

                val newDeniedList =
                    if (isContactsRequired()) deniedList else deniedList - PermissionLists.getContactsPermissions()
                        .toSet()
                // The settings dialog is posted through AppThreadChecks.runOnMainThread, and only
                // when denied permissions remain after filtering.
                if (newDeniedList.isNotEmpty() && !onlyContactsMissing) {
                    AppThreadChecks.runOnMainThread {
                        scope.showForwardToSettingsDialog(
                            newDeniedList,
                            requireContext().applicationContext.getString(R.string.cid_allow_all_in_settings),
                            requireContext().applicationContext.getString(R.string.cid_permissions_action_allow),
                            requireContext().applicationContext.getString(R.string.cid_permissions_action_deny)
                        )
                    }
                }
            }
            .request { isGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                contactsPermissionAsked = true

                val onlyContactsMissing =
                    !isContactsRequired() && deniedList.toHashSet() == PermissionLists.getContactsPermissions()
                        .toHashSet()
                // A denial not covered by this check ends here with no further verification pass.
                if (isGranted || onlyContactsMissing) {
                    Log.d(TAG, "askContactsPermission granted -> verifyPermissions")
                    if (onlyContactsMissing && !isContactsRequired()) {
                        verifyPermissions()
                    } else {
                        onVerifyPermissions()
                    }
                } else {
                    Log.d(TAG, "askContactsPermission -> Denied")
                    return@request
                }
            }
    }

    /**
     * Returns the current view or null after detachView.
     */
    override fun getBoundView(): PermissionsView? = view

    /**
     * Replaces any open custom dialog; it cannot be canceled by back or touch, so only its buttons
     * close it. The fragment must be a CallEvent when the negative button is pressed or the
     * settings screen fails to open, since it is cast at those points.
     */
    private fun showSettingsDialog(fragment: Fragment, list: List<String>) {
        dismissSettingsDialog()

        val dialog = DefaultDialog(
            getActivity(),
            list,
            requireContext().applicationContext.getString(R.string.cid_allow_all_in_settings),
            requireContext().applicationContext.getString(R.string.cid_permissions_action_allow),
            requireContext().applicationContext.getString(R.string.cid_permissions_action_deny),
            getDialogTintColor(),
            getDialogTintColor()
        )

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        val positiveButton = dialog.positiveButton
        val negativeButton = dialog.negativeButton

        positiveButton.isClickable = true
        positiveButton.setOnClickListener { view: View? ->
            dialog.dismiss()
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package URI points the details screen at this app, whose permissions the
                // user is asked to enable.
                intent.data = Uri.fromParts("package", getActivity().packageName, null)
                getActivity().startActivity(intent)
            } catch (ex: Exception) {
                (fragment as CallEvent).onSettingsFailed()
            }
        }

        // The negative button can be null, and then the dialog only offers the settings action.
        negativeButton?.let {
            negativeButton.isClickable = true
            negativeButton.setOnClickListener { view: View? ->
                dialog.dismiss()
                (fragment as CallEvent).setCanceled()
            }
        }

        // The dismiss listener below clears this field again, whichever button or call closes the
        // dialog.
        settingsDialog = dialog

        dialog.setOnDismissListener {
            Log.v(TAG, "showSettingsDialog: dismissed")
            settingsDialog = null
        }
    }

    /**
     * Does nothing when no dialog is open; it clears the field itself, as well as through the
     * dismiss listener.
     */
    fun dismissSettingsDialog() {
        settingsDialog?.dismiss()
        settingsDialog = null
    }

    /**
     * Verification runs again only while this delegate's fragment is the activity's current
     * fragment and the user is registered, so returning from a settings screen re-checks the
     * permissions.
     */
    override fun onResume() {
        Log.d(TAG, "onResume")
        if (getActivity().getFragment() == getFragment() && isRegisteredUseCase.isRegistered()) {
            // The first qualifying resume only clears the flag; later qualifying resumes start
            // verification.
            if (firstResume) {
                Log.d(TAG, "onResume : firstOnResume-> skip")
                firstResume = false
                return
            }
            Log.d(TAG, "onResume -> verifyPermissions")
            onVerifyPermissions()
            return
        }
        Log.d(TAG, "onResume -> skip")
    }

    /**
     * Logs the current requirement and emits on verifyTrigger; tryEmit on a MutableStateFlow does
     * not suspend, so the pass runs later in the collector.
     */
    override fun onVerifyPermissions() {
        val remoteConfig: RemoteConfig = sdkInternalSettingsRepository.remoteConfig

        Log.d(
            TAG,
            "onVerifyPermissions: ${remoteConfig.requirement()}"
        )

        verifyTrigger.tryEmit(Any())
    }

    override fun onPause() {
        Log.d(TAG, "onPause $this")
        Log.d("DrawOnTopPermissionDelegate", "onPause")
        // Drops the draw-on-top requests still waiting when the activity pauses.
        drawOnTopDelegate.pendingRequests.clear()
    }

    // Not supported by this delegate.
    override fun isSetupCompleted(): Boolean {
        throw NullPointerException()
    }

    /**
     * Each pass takes only the first branch whose condition holds, so later checks wait for the
     * earlier ones to pass on a later pass.
     */
    private fun verifyPermissions() {
        // Closes any custom dialog left from an earlier pass before the new checks.
        dismissSettingsDialog()
        // A pass started while another fragment is shown does nothing.
        if (getActivity().getFragment() != getFragment()) {
            Log.d(TAG, "verifyPermissions -> skip")
            return
        }
        Log.d(TAG, "verifyPermissions")

        // Taken only in debug mode with the role not held, and with tracking disabled or network
        // available.
        if (appSettingsPreference.isDebugMode
            && !callScreeningRoleDelegate.isRoleHeld
            && (!appSettingsPreference.isTrackingEnabled || appSettingsPreference.isNetworkAvailable)) {
            Log.v(TAG, "verifyPermissions: AskCallerIdRole")
            // The outcome arrives in onActivityResult under
            // CallScreeningRoleDelegate.REQUEST_CODE, which starts the next pass.
            if (callScreeningRoleDelegate.askRole(getFragment())) {
                Log.v(TAG, "verifyPermissions: AskCallerIdRole: ${true}")
            }
        } else if ((!drawOnTopDelegate.isGranted)
            && (notificationsAccessDelegate.config.isNotificationAccessRequired || !appSettingsPreference.getIsPermissionGranted())
            && (!appSettingsPreference.isNetworkAvailable
                    || appSettingsPreference.isDebugMode
                    || (appSettingsPreference.isNetworkAvailable && notificationListenerConfig.useNotificationLister))) {
            // From Android 11 on, the view shows a draw-on-top screen first; on earlier versions
            // the delegate asks directly.
            Log.v(TAG, "verifyPermissions: AskDrawOnTop")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                (view ?: throw IllegalStateException("View isn't bounded")).showDrawOnTopPermissionScreen()
            } else {
                drawOnTopDelegate.askPermission(getFragment())
            }
        } else if (notificationsAccessDelegate.config.useNotificationLister
            && !DefaultDialerChecker.isDefault(notificationsAccessDelegate.context)
            && !NotificationListenerDelegate.serviceEnabled
            && (notificationsAccessDelegate.config.isNotificationAccessRequired
                    || !appSettingsPreference.isVibrateEnabled())) {
            // Given the condition, this branch is reached with vibrate enabled only when
            // notification access is required.
            Log.v(TAG, "verifyPermissions: AskNotificationAccess")
            // With vibrate enabled, ads are turned off and the fragment is canceled without
            // opening the access screen.
            if (appSettingsPreference.isVibrateEnabled()) {
                appSettingsPreference.setAdsEnabled(false)
                (getFragment() as CallEvent).setCanceled()
            } else {
                val fragment = getFragment()
                // 12421 is the request code matched in onActivityResult, where ads are turned back
                // on and verification runs again.
                if (notificationsAccessDelegate.config.useNotificationLister) {
                    fragment.startActivityForResult(
                        DefaultDialerChecker.createIntent(
                            notificationsAccessDelegate.context,
                            notificationsAccessDelegate.config.listerServiceClass
                                ?: CidNotificationListenerService::class.java
                        ),
                        12421
                    )
                }
            }
        } else {
            // Call-log permissions count only when isNetworkAvailable is true; otherwise the list
            // is empty.
            val permissions = if (appSettingsPreference.isNetworkAvailable) {
                PermissionLists.getCallLogPermissions()
            } else {
                listOf()
            }
            // Contacts first, then the call-log permissions, if any.
            val contactsCallLogPermissions =
                PermissionLists.getContactsPermissions() + permissions

            val remoteConfig: RemoteConfig = sdkInternalSettingsRepository.remoteConfig
            val permissionRequirement = remoteConfig.requirement()
            // DoNotRequest checks only the call-log list, Required checks contacts plus call log,
            // and RequestWithDeny checks only call log until a request result has set
            // contactsPermissionAsked, then both.
            val permissionsGranted = when (permissionRequirement) {
                PermissionRequirement.DoNotRequest -> {
                    checkPermissionUseCase.hasPermissions(permissions)
                }

                PermissionRequirement.Required -> {
                    checkPermissionUseCase.hasPermissions(contactsCallLogPermissions)
                }

                PermissionRequirement.RequestWithDeny -> {
                    if (contactsPermissionAsked) {
                        checkPermissionUseCase.hasPermissions(contactsCallLogPermissions)
                    } else {
                        checkPermissionUseCase.hasPermissions(permissions)
                    }
                }
            }
            if (!permissionsGranted) {
                Log.v(TAG, "verifyPermissions: AskBasePermissions")
                // The settings are told about the request before askBasePermission starts it.
                appSettingsPreference.onBasePermissionsRequested()
                askBasePermission()
            } else {
                // Contacts are asked at most once, and only with network available, outside debug
                // mode, when not the default dialer and when the requirement is not DoNotRequest.
                val shouldAskContacts =
                    appSettingsPreference.isNetworkAvailable
                            && !appSettingsPreference.isDebugMode
                            && !checkPermissionUseCase.isDefaultDialer
                            && sdkInternalSettingsRepository.remoteConfig.requirement() != PermissionRequirement.DoNotRequest
                            && !contactsPermissionAsked
                if (shouldAskContacts) {
                    Log.v(TAG, "verifyPermissions: AskContacts")
                    askContactsPermission()
                } else {
                    // Missing phone permissions show the special permissions screen, which leads
                    // to askSpecialPermission.
                    if (!checkPermissionUseCase.hasPhonePermissions()) {
                        Log.v(TAG, "verifyPermissions 5")
                        (view ?: throw IllegalStateException("View isn't bounded")).showSpecialPermissionsScreen()
                    } else {
                        // Without overlay ability the auto-start screen is shown, which leads to
                        // askAutoStartPermission.
                        if (!checkPermissionUseCase.canDrawOverlay()) {
                            Log.d(TAG, "verifyPermissions 6")
                            (view ?: throw IllegalStateException("View isn't bounded")).showAutoStartPermissionScreen()
                        } else {
                            // Every check has passed, so setup is finished and the completion
                            // events go out.
                            Log.v(TAG, "verifyPermissions 7")
                            appSettingsPreference.refresh()
                            appSettingsPreference.clearState()
                            simCardManager.onPermissionsGranted()
                            Log.v("TopSpammersManager", "onSetupCompleted")
                            topSpammersManager.onSetupCompletedEvents.tryEmit(Any())
                            if (checkPermissionUseCase.canReadCallLog()) {
                                if (phoneStateWatcher.settings.isEnabled) {
                                    // Listeners are called only from the main thread, and only
                                    // when call logs can be read and the phone state watcher is
                                    // enabled.
                                    AppThreadChecks.verifyMain()
                                    for (listener in phoneStateWatcher.listeners) {
                                        listener.onSetupCompleted()
                                    }
                                }
                            }
                            // Set last, after the listeners, so setupCompleted collectors see true
                            // only after the other completion steps.
                            setupCompletedState.value = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles three request codes; other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "onActivityResult $requestCode $resultCode $data")
        // A granted overlay starts the next pass; a canceled request that is still not granted
        // shows the draw-on-top screen again, and any other result does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == DrawOnTopPermissionDelegate.REQUEST_CODE) {
            Log.d(TAG, "onActivityResult : OVERLAY_PERMISSION")
            if (drawOnTopDelegate.isGranted) {
                Log.d(TAG, "onActivityResult : OVERLAY_PERMISSION : Got an overlay permission")
                onVerifyPermissions()
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.d(TAG, "onActivityResult : OVERLAY_PERMISSION : Canceled")
                (view ?: throw IllegalStateException("View isn't bounded")).showDrawOnTopPermissionScreen()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && requestCode == CallScreeningRoleDelegate.REQUEST_CODE) {
            // Holding the call-screening role turns the overlay setting off; a refusal turns it
            // on.
            if (resultCode == Activity.RESULT_OK) {
                appSettingsPreference.setOverlayEnabled(false)
                Log.d(TAG, "CALL_SCREENING_PERMISSION : granted")
                onVerifyPermissions()
            } else {
                appSettingsPreference.setOverlayEnabled(true)
                Log.d(TAG, "CALL_SCREENING_PERMISSION : not granted")
                // From Android 11 on, a refusal without granted permission shows the draw-on-top
                // screen when the network is unavailable and cancels the fragment otherwise.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (appSettingsPreference.getIsPermissionGranted()) {
                        onVerifyPermissions()
                    } else {
                        if (!appSettingsPreference.isNetworkAvailable) {
                            (view ?: throw IllegalStateException("View isn't bounded")).showDrawOnTopPermissionScreen()
                        } else {
                            (getFragment() as CallEvent).setCanceled()
                        }
                    }
                } else {
                    onVerifyPermissions()
                }
            }
        } else if (requestCode == 12421) {
            // Runs for any result code of the notification access screen, turning ads back on
            // before the next pass.
            appSettingsPreference.setAdsEnabled(true)
            Log.d(TAG, "REQUEST_CODE_NOTIFICATIONS_ACCESS : not granted")
            onVerifyPermissions()
        }
    }

    companion object {
        private const val TAG = "PermissionDelegate"
    }

    /**
     * The same white color is passed for both tint arguments of every dialog.
     */
    private fun getDialogTintColor(): Int {
        return requireContext().applicationContext.getColor(R.color.cid_white)
    }

    /**
     * True only for Required; DoNotRequest and RequestWithDeny both give false.
     */
    private fun isContactsRequired(): Boolean {
        // The remote config is read on each call, so a config change between two calls changes the
        // answer.
        val remoteConfig: RemoteConfig = sdkInternalSettingsRepository.remoteConfig
        return remoteConfig.requirement() == PermissionRequirement.Required
    }
}
