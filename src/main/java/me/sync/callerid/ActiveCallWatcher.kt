/*
 * Adapts the call event bus to ActiveCallEventSource: each reported event goes to publish, and
 * getEvents returns the bus's events flow.
 */
package me.sync.callerid

import kotlinx.coroutines.flow.Flow
import me.sync.admob.sdk.ActiveCallEvent

/**
 * The ActiveCallEventSource over the SDK's call event bus.
 */
class ActiveCallWatcher(private val callEventBus: CallEventBus) : ActiveCallEventSource {

    override fun onActiveCallEvent(callEvent: ActiveCallEvent) {
        callEventBus.publish(callEvent)
    }

    override fun getEvents(): Flow<ActiveCallEvent> = callEventBus.events
}
