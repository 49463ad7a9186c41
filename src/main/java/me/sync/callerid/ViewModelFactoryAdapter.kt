/*
 * Turns a Provider into a ViewModelProvider.Factory; every create returns what the provider gives.
 */
package me.sync.callerid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Builds view models with the given provider.
 */
class ViewModelFactoryAdapter(private val provider: Provider<Any>) : ViewModelProvider.Factory {
    /**
     * modelClass is not read; the provider's value is cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get() as T
}
