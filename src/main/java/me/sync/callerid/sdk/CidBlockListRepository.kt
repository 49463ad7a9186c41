package me.sync.callerid.sdk

/**
 * The numbers the user blocked.
 */
interface CidBlockListRepository {

    suspend fun isBlocked(phoneNumber: String): Boolean

    suspend fun block(phoneNumber: String)

    suspend fun unblock(phoneNumber: String): Boolean
}
