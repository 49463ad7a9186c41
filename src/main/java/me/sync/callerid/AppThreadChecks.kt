package me.sync.callerid

import android.os.Handler
import android.os.Looper
import me.sync.callerid.calls.debug.Debug

/**
 * Thread checks of the SDK. A check that fails throws in debug builds and is only logged in
 * others.
 */
object AppThreadChecks {

    private val isMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun verifyMain() {
        if (!isMainThread) fail("Must be called on the main thread")
    }

    @JvmStatic
    fun verifyNotMain() {
        if (isMainThread) fail("Must not be called on the main thread")
    }

    /**
     * Runs action at once on the main thread, otherwise posts it there.
     */
    @JvmStatic
    fun runOnMainThread(action: () -> Unit) {
        if (isMainThread) action() else Handler(Looper.getMainLooper()).post(action)
    }

    @JvmStatic
    fun logError(error: Throwable) {
        SdkLogger.logError(error)
    }

    private fun fail(message: String) {
        val error = IllegalStateException(message)
        if (Debug.isDebug) throw error
        logError(error)
    }
}

fun verifyNotMain() = AppThreadChecks.verifyNotMain()

fun logError(error: Throwable) = AppThreadChecks.logError(error)
