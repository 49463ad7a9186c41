/*
 * Two hooks without arguments: onStart and onStop.
 */
package me.sync.callerid;

public interface LifecycleCallbacks {

    void onStart();

    void onStop();
}
