package me.sync.callerid;

import android.content.Intent;

import me.sync.callerid.sdk.IServiceLifecycle;

/**
 * Takes call intents plus active and finished flags for each number.
 */
public interface CallStateListener extends IServiceLifecycle {
   void handleIntent(Intent intent);

   void setCallActive(String phoneNumber, boolean active);

   void onCallFinished(String phoneNumber, boolean finished);
}
