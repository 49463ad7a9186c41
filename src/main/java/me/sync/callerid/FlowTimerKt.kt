/*
 * Adds a timeOn operator that logs, under a tag, the time from the start of collection until each
 * emitted value that passes the filter. One timer is created per timeOn call and reset whenever
 * collection starts.
 */
package me.sync.callerid

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

import me.sync.callerid.calls.debug.Debug

fun <T> Flow<T>.timeOn(
    tag: String = "TimeOn",
    msg: String = "",
    filter: (T) -> Boolean = { true }
): Flow<T> {

    // The timer is shared by every collector of the returned flow, so overlapping collections
    // reset each other's start.
    val timer = ElapsedTimer()

    return this
        .onStart {
            onSubscribe(timer, tag, msg)
        }
        .onEach { result ->
            if (filter(result)) {
                onResult(result, timer, tag, msg)
            }
        }
}

private fun <T> onResult(
    result: T,
    timer: ElapsedTimer,
    tag: String,
    msg: String,
    onTime: ((Int) -> Unit)? = null
) {
    // Lists add their size to the log line, for example "size:3" for three elements; other values
    // add nothing.
    val size = if (result is List<*>) {
        "size:${result.size}"
    } else {
        ""
    }

    val millis = timer.total()
    Debug.Log.v(tag, "$msg: END :: $size total $millis")
    onTime?.invoke(millis.toInt())
}

private fun onSubscribe(
    timer: ElapsedTimer,
    tag: String,
    msg: String,
) {
    timer.reset()
}
