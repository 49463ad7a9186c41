package me.sync.callerid.sdk

import me.sync.callerid.ApiManager

/**
 * The SDK's access to the caller ID backend.
 */
interface CidCallerIdApiManager : ApiManager
