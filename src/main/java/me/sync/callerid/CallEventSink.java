package me.sync.callerid;

/**
 * The setup controller as the setup fragments see it: the permission steps and caller ID
 * observation, plus onCallEvent, to which a setup fragment hands itself on a turn-on tap.
 */
public interface CallEventSink extends ActivityLifecycleListener, CallerIdObserver {

    void onCallEvent(CallEvent fragment);
}
