/*
 * Provides a listener set for phone-state callbacks and settings whose isEnabled asks the
 * permission checker again on every read, so it is never stale.
 */
package me.sync.callerid

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The phone permission's state, as the PhoneStateWatcher of the notification listener.
 */
class PhonePermissionState(
    private val context: Context,
    private val checkPermissionUseCase: PermissionChecker,
) : PhoneStateWatcher {

    /**
     * Copy-on-write, so listeners can be added or removed while another thread iterates the set.
     */
    override val listeners: MutableSet<PhoneStateWatcher.Listener> = CopyOnWriteArraySet()

    override val settings: PhoneStateWatcher.Settings = object : PhoneStateWatcher.Settings {
        override val isEnabled: Boolean
            get() = checkPermissionUseCase.hasPhonePermissions()
    }
}
