package me.sync.callerid

import me.sync.callerid.sdk.CidBlockListRepository

class BlockListUseCase(private val blockListRepository: CidBlockListRepository) {

    suspend fun isBlocked(phoneNumber: String): Boolean = blockListRepository.isBlocked(phoneNumber)

    suspend fun block(phoneNumber: String) = blockListRepository.block(phoneNumber)

    suspend fun unblock(phoneNumber: String): Boolean = blockListRepository.unblock(phoneNumber)
}
