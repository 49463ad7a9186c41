/*
 * Implements the memberless DeviceInfoRepository and holds only a Context property.
 */
package me.sync.callerid

import android.content.Context

class DeviceInfoRepositoryImpl(
    val context: Context,
) : DeviceInfoRepository
