/*
 * Flow and coroutine helpers: short names for onEach, for moving upstream work or a block onto the
 * IO or main dispatcher, a throttle that keeps the first value of each window, and a way to defer
 * an action until a lifecycle owner is resumed.
 */
package me.sync.callerid.calls.flow

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

fun <T> Flow<T>.doOnNext(action: suspend (T) -> Unit): Flow<T> = onEach(action)

fun <T> Flow<T>.flowOnIo(): Flow<T> = flowOn(Dispatchers.IO)

fun <T> Flow<T>.flowOnMain(): Flow<T> = flowOn(Dispatchers.Main)

/**
 * Passes a value on, then drops every value that arrives within the given time after it.
 */
fun <T> Flow<T>.throttleFirst(time: Long, unit: TimeUnit): Flow<T> = flow {
    val window = unit.toMillis(time)
    var lastEmitted: Long? = null
    collect { value ->
        val now = SystemClock.elapsedRealtime()
        val last = lastEmitted
        // With a 1 s window and values at 0, 400 and 1000 ms, 0 passes, 400 is dropped, and 1000
        // passes because 1000 − 0 ≥ 1000; the window counts from the last value passed.
        if (last == null || now - last >= window) {
            lastEmitted = now
            emit(value)
        }
    }
}

suspend fun <T> withIoContext(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

suspend fun <T> withMainContext(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

/**
 * Runs action in scope once this owner is resumed, at once if it already is. Cancelling the
 * returned job before then drops the action.
 */
fun LifecycleOwner.whenResumed(scope: CoroutineScope, action: () -> Unit): Job =
    scope.launch(Dispatchers.Main.immediate) {
        // When the owner is already resumed, there is no wait, and Main.immediate runs the action
        // without a dispatch if the caller is on the main thread.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            var observer: LifecycleEventObserver? = null
            try {
                // Later lifecycle events still reach the observer, so cont.isActive keeps it from
                // resuming twice.
                suspendCancellableCoroutine<Unit> { cont ->
                    observer = LifecycleEventObserver { source, _ ->
                        if (source.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && cont.isActive) {
                            cont.resume(Unit)
                        }
                    }.also { lifecycle.addObserver(it) }
                }
            } finally {
                // Runs after a resume and after a cancellation alike, so the observer never
                // outlives the wait.
                observer?.let { lifecycle.removeObserver(it) }
            }
        }
        action()
    }
