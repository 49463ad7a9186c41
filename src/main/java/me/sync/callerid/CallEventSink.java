package me.sync.callerid;

/**
 * Combines activity lifecycle and caller ID observation with delivery of single call events.
 */
public interface CallEventSink extends ActivityLifecycleListener, CallerIdObserver {

    void onCallEvent(CallEvent event);
}
