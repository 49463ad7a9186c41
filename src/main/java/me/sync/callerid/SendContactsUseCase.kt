/*
 * Keeps the context, API, user-request preparer and caller ID settings as public properties.
 */
package me.sync.callerid

import android.content.Context

class SendContactsUseCase(
    val context: Context,
    val api: CallerIdApi,
    val prepareUserRequestUseCase: PrepareUserRequestUseCase,
    val callerIdSettings: CallerIdSettings,
)
