package me.sync.callerid;

/**
 * Receives the outcome of a ResultProcessor.
 */
public interface ResultCallback {
}
