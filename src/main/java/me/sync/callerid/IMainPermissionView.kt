package me.sync.callerid

/**
 * The setup activity's side of the permission screens, as the setup fragment names it.
 */
typealias IMainPermissionView = PermissionsView
