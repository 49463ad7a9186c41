/*
 * Exposes the block list to SDK callers by normalizing each number and delegating to BlockListDao
 * on the IO context.
 */
package me.sync.callerid

import me.sync.callerid.calls.flow.withIoContext
import me.sync.callerid.internal.db.SdkDatabase
import me.sync.callerid.sdk.CidBlockListRepository
import me.sync.callerid.sdk.CidPhoneNumberHelper

/**
 * The block list in the blockList table, keyed by the normalized number.
 */
class BlockListRepositoryImpl(
    private val blockListDao: BlockListDao,
    private val phoneNumberHelper: CidPhoneNumberHelper,
    private val database: SdkDatabase,
) : CidBlockListRepository {

    /**
     * When the helper yields null, the number as given is used, so a number that cannot be
     * normalized is still stored and looked up.
     */
    private fun normalize(phoneNumber: String): String = phoneNumberHelper.normalizeNumber(phoneNumber) ?: phoneNumber

    override suspend fun isBlocked(phoneNumber: String): Boolean = withIoContext {
        blockListDao.isBlocked(normalize(phoneNumber))
    }

    override suspend fun block(phoneNumber: String) = withIoContext {
        // The check and the insert share one transaction, so a number already listed is not
        // inserted again.
        database.runInTransaction {
            val number = normalize(phoneNumber)
            if (!blockListDao.isBlocked(number)) blockListDao.insert(number)
        }
    }

    override suspend fun unblock(phoneNumber: String): Boolean = withIoContext {
        // True only when at least one row was deleted, so unblocking an unlisted number gives
        // false.
        blockListDao.delete(normalize(phoneNumber)) > 0
    }
}
