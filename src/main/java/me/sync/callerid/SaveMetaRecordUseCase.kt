/*
 * Holds a context, cache DAO, API, permission guard and UUID manager as properties, and nothing
 * else.
 */
package me.sync.callerid

import android.content.Context

class SaveMetaRecordUseCase(
    val context: Context,
    val cacheDao: CacheDao,
    val api: CallerIdApi,
    val permissionGuard: PermissionGuard,
    val uuidManager: UuidManager,
)
