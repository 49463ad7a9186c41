package me.sync.callerid

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Events published from any thread, kept in order until a collector of events takes them.
 */
class EventChannel<T> {

    private val channel = Channel<T>(Channel.UNLIMITED)

    val events: Flow<T> = channel.receiveAsFlow()

    fun publish(event: T) {
        channel.trySend(event)
    }
}
