/*
 * Wraps one ActiveCallEventSource, fixed at construction.
 */
package me.sync.callerid;

public final class SettingsHolder {

    public final ActiveCallEventSource source;

    public SettingsHolder(ActiveCallEventSource source) {
        this.source = source;
    }
}
