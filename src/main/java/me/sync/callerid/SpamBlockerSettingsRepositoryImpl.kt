/*
 * Implements CidSpamBlockerSettingsRepository and keeps the general CidSettingsRepository as a
 * public property.
 */
package me.sync.callerid

import me.sync.callerid.sdk.settings.CidSettingsRepository
import me.sync.callerid.sdk.settings.CidSpamBlockerSettingsRepository

class SpamBlockerSettingsRepositoryImpl(
    val settingsRepository: CidSettingsRepository,
) : CidSpamBlockerSettingsRepository
