/*
 * Asks for user consent on an Activity, calling onAccepted on acceptance or onRejected with the
 * ConsentResult otherwise.
 */
package me.sync.callerid;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.sync.admob.sdk.ConsentResult;

public interface ConsentRequester {

    void requestConsent(Activity activity,
                        Function0<Unit> onAccepted,
                        Function1<? super ConsentResult, Unit> onRejected);
}
