package me.sync.callerid.sdk;

/**
 * The create and destroy callbacks of the service a delegate works for.
 */
public interface IServiceLifecycle {

    void onCreate();

    void onDestroy();
}
