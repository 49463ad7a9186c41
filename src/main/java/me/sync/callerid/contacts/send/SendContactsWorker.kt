package me.sync.callerid.contacts.send

import me.sync.callerid.CheckPermissionUseCase
import me.sync.callerid.PrivacySettingsRepository
import me.sync.callerid.SendContactsUseCase

/**
 * Sends the device's contacts to the backend; SdkComponent fills its fields.
 */
class SendContactsWorker {
    lateinit var sendContactsUseCase: SendContactsUseCase
    lateinit var checkPermissionUseCase: CheckPermissionUseCase
    lateinit var privacySettingsRepository: PrivacySettingsRepository
}
