/*
 * Accepts active-call events through onActiveCallEvent and offers them as a Flow through
 * getEvents.
 */
package me.sync.callerid;

import kotlinx.coroutines.flow.Flow;

import me.sync.admob.sdk.ActiveCallEvent;

public interface ActiveCallEventSource {

    void onActiveCallEvent(ActiveCallEvent callEvent);

    Flow<ActiveCallEvent> getEvents();
}
