package me.sync.callerid.sdk.settings

/**
 * A host's own settings screen; the SDK only notes whether one was given.
 */
interface CidSettingsRouter
