/*
 * Screens a call from its platform Call.Details and answers through the given response callback,
 * with inherited service lifecycle hooks.
 */
package me.sync.callerid;

import android.telecom.Call;

import me.sync.callerid.sdk.CidCallScreeningService;
import me.sync.callerid.sdk.IServiceLifecycle;

public interface CallScreeningHandler extends IServiceLifecycle {
   void screenCall(Call.Details details, CidCallScreeningService.ResponseCallback callback);
}
