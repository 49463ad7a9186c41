package me.sync.callerid.calls.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A scope on the main thread whose jobs fail independently of each other.
 */
open class CallerIdScope(final override val coroutineContext: CoroutineContext) : CoroutineScope {

    companion object {
        fun create(): CallerIdScope = CallerIdScope(SupervisorJob() + Dispatchers.Main)
    }
}
