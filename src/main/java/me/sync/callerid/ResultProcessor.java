/*
 * Processes a CallRecord and reports through the given ResultCallback.
 */
package me.sync.callerid;

public interface ResultProcessor {

    void process(CallRecord callRecord, ResultCallback resultCallback);
}
