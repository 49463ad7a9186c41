/*
 * Implements ISdkMediator while holding only a cache DAO, and adds no members of its own.
 */
package me.sync.callerid

import me.sync.caller_id_sdk.publics.ISdkMediator

class SdkMediatorImpl(
    val cacheDao: CacheDao,
) : ISdkMediator
