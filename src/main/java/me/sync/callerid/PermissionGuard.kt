/*
 * Holds a context, backend API and two SharedPreferences instances as properties; it has no
 * methods.
 */
package me.sync.callerid

import android.content.Context
import android.content.SharedPreferences

class PermissionGuard(
    val context: Context,
    val api: CallerIdApi,
    val defaultPreferences: SharedPreferences,
    val preferences: SharedPreferences,
)
