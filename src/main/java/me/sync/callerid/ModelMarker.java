/*
 * Empty marker interface that bounds the item types ItemSink and PresenterHolder accept.
 */
package me.sync.callerid;

public interface ModelMarker {}
