/*
 * Forwards an unblock request to the block list repository and returns its result unchanged.
 */
package me.sync.callerid

import me.sync.callerid.sdk.CidBlockListRepository

class BlockListUseCase(private val blockListRepository: CidBlockListRepository) {

    suspend fun unblock(phoneNumber: String): Boolean = blockListRepository.unblock(phoneNumber)
}
