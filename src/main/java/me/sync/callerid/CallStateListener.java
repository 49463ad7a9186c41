package me.sync.callerid;

import android.content.Intent;

import me.sync.callerid.sdk.IServiceLifecycle;

/**
 * Takes call intents, and the calls that notifications report as active or finished.
 */
public interface CallStateListener extends IServiceLifecycle {
   void handleIntent(Intent intent);

   void setCallActive(String phoneNumber, boolean isOutgoingCall);

   void onCallFinished(String phoneNumber, boolean isOutgoingCall);
}
