package me.sync.callerid.sdk.settings

/**
 * The spam blocker's settings.
 */
interface CidSpamBlockerSettingsRepository
