package me.sync.callerid

import kotlinx.coroutines.flow.Flow

/**
 * Brings the ads consent up to date before an ad is preloaded; emits once when done.
 */
interface UpdateConsentBeforePreloadUseCase {

    fun run(): Flow<Unit>
}
