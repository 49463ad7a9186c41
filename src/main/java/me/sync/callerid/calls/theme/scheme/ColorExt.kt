package me.sync.callerid.calls.theme.scheme

import android.graphics.Color

/**
 * Parses "#RRGGBB" or "#AARRGGBB"; throws IllegalArgumentException for other text.
 */
fun String.fromHex(): CidColor = CidColor(Color.parseColor(this))
