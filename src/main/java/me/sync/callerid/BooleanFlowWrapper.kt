/*
 * Passes along only the true values of a shared Boolean flow. Each collector is wrapped so that
 * false emissions are dropped; for example, true, false, true arrives as true, true.
 */
package me.sync.callerid

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class BooleanFlowWrapper(private val sharedFlow: MutableSharedFlow<Boolean>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    sharedFlow.collect(FilteringCollector(collector))
  }

  private class FilteringCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
      if (value) {
        collector.emit(value)
      }
    }
  }
}
