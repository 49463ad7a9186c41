/*
 * Outcome of an unregister call: not yet initialized, success or failure.
 */
package me.sync.callerid;

public enum UnregisterResult {
    ErrorNotInitializedYet,
    Success,
    FailedToUnregister,
}
