/*
 * Joins the local and remote data source contracts and lets a settings-event listener be
 * registered.
 */
package me.sync.callerid;

public interface CallerIdEventSource extends LocalDataSource, RemoteDataSource {

    void setEventListener(CallerIdSettingsEvents.Event eventListener);

}
