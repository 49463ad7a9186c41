// Stands in for Google sign-in, which is not rebuilt: it hands back a one-time code made on this
// device in place of the code the sign-in service would return.
package me.sync.callerid

import java.util.UUID

class GoogleSignInStandIn {
    fun requestAuthCode(): String = "code-" + UUID.randomUUID()
}
