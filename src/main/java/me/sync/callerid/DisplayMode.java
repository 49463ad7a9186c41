/*
 * Two display modes: simple or custom.
 */
package me.sync.callerid;

public enum DisplayMode {
    Simple,
    Custom,
}
