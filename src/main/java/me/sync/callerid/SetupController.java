/*
 * Sorts a turn-on tap by the screen it came from: Setup starts registration, and DrawOnTop,
 * Special and AutoStart ask for the matching permission. showConsent goes to the ConsentRequester,
 * and every other call is forwarded unchanged to the PermissionDelegate. The only state is the
 * current SetupContract. setCallback attaches registerObserver to that contract's register-result
 * LiveData, and removeCallback detaches it. A Success arriving there calls onVerifyPermissions.
 */
package me.sync.callerid;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

import me.sync.admob.sdk.ConsentResult;
import me.sync.callerid.calls.debug.Debug;
import me.sync.callerid.sdk.result.RegisterResult;

/**
 * The setup controller, one per SDK graph. The setup fragments bind to it as the view of its
 * PermissionDelegate and hand themselves to it on a turn-on tap (onCallEvent); the setup view model
 * registers as its callback. On the privacy policy page a tap registers the device (or finds it
 * registered), and a successful registration starts the permission steps.
 */
public final class SetupController implements CallerIdScreen {
    private static final String TAG = "SetupController";

    private final PermissionDelegate permissionDelegate;
    private final DrawOnTopPermissionDelegate drawOnTopDelegate;
    private final IsRegisteredUseCase isRegisteredUseCase;
    private final ConsentRequester consentRequester;
    private final GoogleSignInStandIn signIn;
    /**
     * Null before setCallback and after removeCallback; while it is null, a Setup tap does
     * nothing.
     */
    private SetupContract callback;

    /**
     * Built once in the constructor, so removeObserver finds exactly the instance that
     * observeForever added.
     */
    private final Observer<RegisterResult> registerObserver;

    public SetupController(PermissionDelegate permissionDelegate,
                           DrawOnTopPermissionDelegate drawOnTopDelegate,
                           IsRegisteredUseCase isRegisteredUseCase,
                           ConsentRequester consentRequester,
                           GoogleSignInStandIn signIn) {
        this.permissionDelegate = permissionDelegate;
        this.drawOnTopDelegate = drawOnTopDelegate;
        this.isRegisteredUseCase = isRegisteredUseCase;
        this.consentRequester = consentRequester;
        this.signIn = signIn;
        this.registerObserver = result -> {
            // Identity check against the Success object; any other result, failures included,
            // starts no permission step.
            if (result == RegisterResult.Success.INSTANCE) {
                permissionDelegate.onVerifyPermissions();
            }
        };
    }

    @Override
    public void onCallEvent(CallEvent fragment) {
        Debug.Log.INSTANCE.d(TAG, "onCallEvent: " + fragment.getCurrentScreen());
        // A screen that matches none of the four cases does nothing.
        switch (fragment.getCurrentScreen()) {
            case Setup:
                register();
                break;
            case DrawOnTop:
                drawOnTopDelegate.askPermission(fragment);
                break;
            case Special:
                permissionDelegate.askSpecialPermission();
                break;
            case AutoStart:
                permissionDelegate.askAutoStartPermission();
                break;
        }
    }

    private void register() {
        // Copied to a local so that the null check and the calls below use the same reference.
        SetupContract callback = this.callback;
        if (callback == null) {
            return;
        }
        // If already registered, alreadyRegistered is called. Otherwise the auth code request is
        // wrapped in an Event and passed to signInGoogle, and verification waits for a Success on
        // the register LiveData.
        if (isRegisteredUseCase.isRegistered()) {
            callback.alreadyRegistered();
        } else {
            callback.signInGoogle(new Event(signIn.requestAuthCode()));
        }
    }

    @Override
    public void init() {
        // Same as resetState: both only dismiss the settings dialog.
        permissionDelegate.dismissSettingsDialog();
    }

    @Override
    public void setCallback(SetupContract callback) {
        // Detaching first keeps registerObserver on at most one LiveData when callbacks are
        // swapped.
        removeCallback();
        this.callback = callback;
        // observeForever ignores lifecycle. If the LiveData already holds Success, the observer
        // receives it at once and verification starts inside setCallback. A null callback throws
        // here, after the old one has already been removed.
        callback.getRegisterResultLiveData().observeForever(registerObserver);
    }

    @Override
    public void removeCallback() {
        if (callback != null) {
            callback.getRegisterResultLiveData().removeObserver(registerObserver);
            callback = null;
        }
    }

    @Override
    public void release() {
        permissionDelegate.detachView();
    }

    @Override
    public void resetState() {
        permissionDelegate.dismissSettingsDialog();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        permissionDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionsView getView() {
        return permissionDelegate.getView();
    }

    @Override
    public void setView(PermissionsView view) {
        permissionDelegate.setView(view);
    }

    @Override
    public Flow<Boolean> getSetupCompleted() {
        return permissionDelegate.getSetupCompleted();
    }

    @Override
    public boolean askSpecialPermission() {
        return permissionDelegate.askSpecialPermission();
    }

    @Override
    public boolean askAutoStartPermission() {
        return permissionDelegate.askAutoStartPermission();
    }

    @Override
    public void detachView() {
        permissionDelegate.detachView();
    }

    @Override
    public PermissionsView getBoundView() {
        return permissionDelegate.getBoundView();
    }

    @Override
    public void onVerifyPermissions() {
        permissionDelegate.onVerifyPermissions();
    }

    @Override
    public boolean isSetupCompleted() {
        return permissionDelegate.isSetupCompleted();
    }

    @Override
    public void onResume() {
        permissionDelegate.onResume();
    }

    @Override
    public void onPause() {
        permissionDelegate.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        permissionDelegate.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for the ads consent in the bound screen's activity.
     */
    @Override
    public void showConsent(Function0<Unit> onAccepted, Function1<? super ConsentResult, Unit> onRejected) {
        PermissionsView view = getView();
        // A null view is passed on as a null Activity. An unattached Fragment makes
        // requireActivity throw IllegalStateException, and any other view type fails the cast.
        Activity activity = view instanceof Fragment ? ((Fragment) view).requireActivity() : (Activity) view;
        consentRequester.requestConsent(activity, onAccepted, onRejected);
    }

    @Override
    public void addItem(PermissionsView model) {
        // No list is kept: addItem binds the single view and clearItems unbinds it.
        setView(model);
    }

    @Override
    public void clearItems() {
        detachView();
    }
}
