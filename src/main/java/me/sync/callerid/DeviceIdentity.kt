/*
 * Holds a Context as a public read-only property and nothing else.
 */
package me.sync.callerid

import android.content.Context

class DeviceIdentity(
    val context: Context,
)
