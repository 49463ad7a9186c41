package me.sync.callerid;

/**
 * One call handed to a ResultProcessor.
 */
public interface CallRecord {
}
