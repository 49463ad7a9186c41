/*
 * Keeps the context and the host's auth type data; it has no methods.
 */
package me.sync.callerid

import android.content.Context
import me.sync.callerid.sdk.AuthTypeData

class AuthTypeResolver(
    val context: Context,
    val authTypeData: AuthTypeData,
)
