/*
 * Combines observer, event sink, controller and consent view roles in one screen interface.
 */
package me.sync.callerid;

public interface CallerIdScreen extends CallerIdObserver, CallEventSink, CallerIdController, ConsentView {
}
