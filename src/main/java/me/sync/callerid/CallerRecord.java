package me.sync.callerid;

/**
 * The caller ID shown for outgoing calls.
 */
public interface CallerRecord extends CallerIdProcessor {
}
