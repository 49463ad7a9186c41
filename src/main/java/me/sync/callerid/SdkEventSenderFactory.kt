/*
 * Builds a new SettingsHolder around the given event source on each call and keeps no state.
 */
package me.sync.callerid

object SdkEventSenderFactory {
    fun create(source: ActiveCallEventSource): SettingsHolder = SettingsHolder(source)
}
