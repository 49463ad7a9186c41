/*
 * Combines ConfigurationHolder and CallerIdObserver and adds only resetState.
 */
package me.sync.callerid;

public interface CallerIdController extends ConfigurationHolder, CallerIdObserver {
    void resetState();

}
