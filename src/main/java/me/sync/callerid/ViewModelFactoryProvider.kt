package me.sync.callerid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Hands a ViewModelProvider the models of factory, checked against the class asked for.
 */
class ViewModelFactoryProvider(private val factory: ViewModelProvider.Factory) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(factory.create(modelClass))!!
}
