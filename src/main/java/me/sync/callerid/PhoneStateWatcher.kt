package me.sync.callerid

/**
 * Tells its listeners when reading the phone state becomes possible.
 */
interface PhoneStateWatcher {

    val listeners: MutableSet<Listener>

    val settings: Settings

    interface Listener {
        fun onPhoneGranted()

        /**
         * Setup completes with the phone permissions granted.
         */
        fun onSetupCompleted() = onPhoneGranted()
    }

    interface Settings {
        val isEnabled: Boolean
    }
}
