/*
 * Marker interface that adds no members to CallerIdProcessor.
 */
package me.sync.callerid;

public interface CallerIdFeature extends CallerIdProcessor {


}
