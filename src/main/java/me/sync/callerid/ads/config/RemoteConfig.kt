package me.sync.callerid.ads.config

import me.sync.callerid.PermissionRequirement

/**
 * Configuration the backend sends: how the setup asks for the contacts permission.
 */
data class RemoteConfig(
    val contactsPermissionRequirement: PermissionRequirement = PermissionRequirement.Required,
) {
    fun requirement(): PermissionRequirement = contactsPermissionRequirement
}
