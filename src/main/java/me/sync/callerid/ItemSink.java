/*
 * Accepts model items one by one and can clear all of them.
 */
package me.sync.callerid;

public interface ItemSink<T extends ModelMarker> {

    void addItem(T model);

    void clearItems();
}
