package me.sync.callerid

/**
 * The setup activity's component, as the setup fragment names it.
 */
typealias SetupActivityComponentImpl = CidComponent
