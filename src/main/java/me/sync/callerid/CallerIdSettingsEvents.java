package me.sync.callerid;

/**
 * Events of the caller-ID settings.
 */
public final class CallerIdSettingsEvents {

    private CallerIdSettingsEvents() {
    }

    /**
     * Listens for settings events.
     */
    public interface Event {
    }
}
