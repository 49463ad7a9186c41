/*
 * Keeps the context and a permission guard; it declares no methods.
 */
package me.sync.callerid

import android.content.Context

class AuthTokenStore(
    val context: Context,
    val permissionGuard: PermissionGuard,
)
