// Stands in for the Amplitude analytics service: events are recorded locally, nothing is sent.
package me.sync.admob.analytics

class AmplitudeTracker {

    private val events = mutableListOf<String>()

    val trackedEvents: List<String>
        get() = synchronized(events) { events.toList() }

    fun track(event: String) {
        synchronized(events) { events += event }
    }
}
