/*
 * Whether a call is incoming or outgoing.
 */
package me.sync.callerid;

public enum CallDirection2 {
    Incoming,
    Outgoing,
}
