package me.sync.callerid

import me.sync.callerid.sdk.CidApplicationType

/**
 * The host's choices: the application type and how the user signs in. SdkConfigImpl reads the
 * fields on every call.
 */
class SdkSettings(
    @JvmField var applicationType: CidApplicationType,
    @JvmField var authenticationType: AuthCredentialType? = null,
    @JvmField var loginFrameKey: String? = null,
)
