package me.sync.callerid

/**
 * The privacy side of the SDK settings; the setup screens use it as their call session state.
 */
interface PrivacySettingsRepository : CallSessionController
