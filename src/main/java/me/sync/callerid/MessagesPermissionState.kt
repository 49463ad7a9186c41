/*
 * Holds a context, permission checker and device info repository as properties, with no behaviour.
 */
package me.sync.callerid

import android.content.Context

class MessagesPermissionState(
    val context: Context,
    val checkPermissionUseCase: CheckPermissionUseCase,
    val deviceInfoRepository: DeviceInfoRepository,
)
