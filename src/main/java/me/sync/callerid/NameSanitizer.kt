/*
 * Holds a context and phone number helper as properties; it defines no methods.
 */
package me.sync.callerid

import android.content.Context
import me.sync.callerid.sdk.CidPhoneNumberHelper

class NameSanitizer(
    val context: Context,
    val phoneNumberHelper: CidPhoneNumberHelper,
)
