/*
 * Keeps a Context, the concrete CheckPermissionUseCase, contact, privacy and caller-ID settings
 * repositories as public properties, with no methods.
 */
package me.sync.callerid

import android.content.Context
import me.sync.callerid.sdk.CidDeviceContactRepository

class ContactsPermissionState(
    val context: Context,
    val checkPermissionUseCase: CheckPermissionUseCase,
    val deviceContactRepository: CidDeviceContactRepository,
    val privacySettings: PrivacySettingsRepository,
    val callerIdSettings: CallerIdSettings,
)
