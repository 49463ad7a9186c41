package me.sync.callerid.sdk

import me.sync.callerid.AuthCredentialType

/**
 * The sign-in type and login frame key the host configured.
 */
data class AuthTypeData(
    val authenticationType: AuthCredentialType?,
    val loginFrameKey: String?,
)
