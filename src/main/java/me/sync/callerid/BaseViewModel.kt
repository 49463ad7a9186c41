package me.sync.callerid

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A view model whose jobs run on the main thread in scope and end when the model is cleared.
 */
abstract class BaseViewModel : ViewModel() {
    protected val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    protected val lock = Any()
    protected val jobs = mutableListOf<Job>()

    override fun onCleared() {
        synchronized(lock) {
            jobs.forEach { it.cancel() }
            jobs.clear()
        }
        scope.cancel()
    }
}
