/*
 * Holds a context and phone number helper as properties; no methods.
 */
package me.sync.callerid

import android.content.Context
import me.sync.callerid.sdk.CidPhoneNumberHelper

class PhoneNumberFormatter(
    val context: Context,
    val phoneNumberHelper: CidPhoneNumberHelper,
)
