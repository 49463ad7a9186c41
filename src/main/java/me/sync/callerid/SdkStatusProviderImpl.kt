/*
 * Implements SdkStatusProvider and keeps the context and the caller ID, auth and consent status
 * checkers as public properties.
 */
package me.sync.callerid

import android.content.Context

class SdkStatusProviderImpl(
    val context: Context,
    val statusChecker: CallerIdStatusChecker,
    val authStatusChecker: AuthStatusChecker,
    val consentStatusChecker: ConsentStatusChecker,
) : SdkStatusProvider
