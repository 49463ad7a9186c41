/*
 * Holds a context and permission checker as properties, with no behaviour.
 */
package me.sync.callerid

import android.content.Context

class OverlayPermissionState(
    val context: Context,
    val checkPermissionUseCase: CheckPermissionUseCase,
)
