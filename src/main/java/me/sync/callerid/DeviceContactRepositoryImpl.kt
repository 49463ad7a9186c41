/*
 * Implements CidDeviceContactRepository and keeps its six collaborators, among them a
 * ContentResolver, normalizer, matcher and cursor parser, as public read-only properties, with no
 * methods.
 */
package me.sync.callerid

import android.content.ContentResolver
import android.content.Context
import me.sync.callerid.sdk.CidDeviceContactRepository
import me.sync.callerid.sdk.CidPhoneNumberHelper

class DeviceContactRepositoryImpl(
    val context: Context,
    val contentResolver: ContentResolver,
    val phoneNumberNormalizer: PhoneNumberNormalizer,
    val contactPhoneMatcher: ContactPhoneMatcher,
    val contactCursorParser: ContactCursorParser,
    val phoneNumberHelper: CidPhoneNumberHelper,
) : CidDeviceContactRepository
