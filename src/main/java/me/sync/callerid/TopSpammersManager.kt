/*
 * Keeps the spam blocker settings, update policy and loader, plus a shared flow for setup
 * completion events. With replay 0, an event sent while nothing collects is lost. DROP_OLDEST lets
 * tryEmit always succeed, and a slow collector keeps only the newest pending event.
 */
package me.sync.callerid

import android.content.Context
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import me.sync.callerid.sdk.settings.CidSpamBlockerSettingsRepository

class TopSpammersManager(
    val context: Context,
    val spamBlockerSettingsRepository: CidSpamBlockerSettingsRepository,
    val updatePolicy: TopSpammersUpdatePolicy,
    val topSpammersLoader: TopSpammersLoader,
) {
    /**
     * The setup sends one event when it completes.
     */
    val onSetupCompletedEvents = MutableSharedFlow<Any>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
