/*
 * Holds the block list repository and defines no behaviour of its own.
 */
package me.sync.callerid

import me.sync.callerid.sdk.CidBlockListRepository

class BlockNumberUseCase(
    val blockListRepository: CidBlockListRepository,
)
