package me.sync.callerid.calls.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * A CallerIdScope that can be cleared: clear cancels the running jobs while the scope itself stays
 * active, so new jobs can be launched in it afterwards.
 */
class ReusableCallerIdScope(coroutineContext: CoroutineContext) : CallerIdScope(coroutineContext) {

    fun clear() {
        coroutineContext.cancelChildren()
    }

    companion object {
        fun create(): ReusableCallerIdScope = ReusableCallerIdScope(SupervisorJob() + Dispatchers.Main)
    }
}
