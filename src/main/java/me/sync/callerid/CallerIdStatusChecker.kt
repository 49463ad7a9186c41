/*
 * Holds a Context and a PermissionDelegate as public properties, with no methods.
 */
package me.sync.callerid

import android.content.Context

class CallerIdStatusChecker(
    val context: Context,
    val statusCollector: PermissionDelegate,
)
