/*
 * Keeps the database, the suggested and top names DAOs, and the phone number helper as public
 * properties.
 */
package me.sync.callerid

import me.sync.callerid.internal.db.SdkDatabase
import me.sync.callerid.sdk.CidPhoneNumberHelper

class SuggestedNameResolver(
    val database: SdkDatabase,
    val suggestedNameDao: SuggestedNameDao,
    val topNamesDao: TopNamesDao,
    val phoneNumberHelper: CidPhoneNumberHelper,
)
