/*
 * A view that shows a consent prompt with accept and reject callbacks, also takes PermissionsView
 * items and exposes its own.
 */
package me.sync.callerid;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.sync.admob.sdk.ConsentResult;

public interface ConsentView extends CallerIdObserver, ItemSink<PermissionsView> {

    void showConsent(Function0<Unit> onAccepted,
                     Function1<? super ConsentResult, Unit> onRejected);

    PermissionsView getView();
}
