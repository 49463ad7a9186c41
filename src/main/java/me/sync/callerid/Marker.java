/*
 * Empty marker interface with no methods; implementing it only adds a type.
 */
package me.sync.callerid;

public interface Marker {
}
