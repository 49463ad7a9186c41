/*
 * Keeps the context, the auth type resolver and the auth state repository; it has no methods.
 */
package me.sync.callerid

import android.content.Context

class AuthStatusCollector(
    val context: Context,
    val authTypeResolver: AuthTypeResolver,
    val authStateRepository: AuthStateRepository,
)
