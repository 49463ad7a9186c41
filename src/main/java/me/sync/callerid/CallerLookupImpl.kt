/*
 * Implements the memberless CallerLookup and keeps its four constructor dependencies as public
 * read-only properties, with no behavior.
 */
package me.sync.callerid

import me.sync.callerid.sdk.CidDeviceContactRepository
import me.sync.callerid.sdk.CidPhoneNumberHelper

class CallerLookupImpl(
    val deviceContactRepository: CidDeviceContactRepository,
    val callerInfoRepository: CallerInfoRepository,
    val phoneNumberHelper: CidPhoneNumberHelper,
    val callerInfoLoader: CallerInfoLoader,
) : CallerLookup
