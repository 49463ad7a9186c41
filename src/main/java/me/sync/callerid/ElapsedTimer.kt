package me.sync.callerid

import android.os.SystemClock

/**
 * Measures the milliseconds passed since its creation or its last reset.
 */
class ElapsedTimer {

    private var start = SystemClock.elapsedRealtime()

    fun reset() {
        start = SystemClock.elapsedRealtime()
    }

    fun total(): Long = SystemClock.elapsedRealtime() - start
}
