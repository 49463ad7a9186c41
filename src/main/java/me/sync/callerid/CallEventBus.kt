/*
 * Lets any part of the SDK publish active-call events to whoever collects events.
 */
package me.sync.callerid

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import me.sync.admob.sdk.ActiveCallEvent

/**
 * The SDK-wide stream of active-call events.
 */
class CallEventBus {

    private val flow = MutableSharedFlow<ActiveCallEvent>(extraBufferCapacity = 64)

    val events: SharedFlow<ActiveCallEvent> = flow

    fun publish(event: ActiveCallEvent) {
        // tryEmit never suspends. With no collector the event is simply lost, and with slow
        // collectors it is dropped once the 64 extra buffer slots are full.
        flow.tryEmit(event)
    }
}
