/*
 * Implements the memberless CallerInfoRepository and keeps its seven constructor collaborators as
 * public read-only properties, adding no behavior of its own.
 */
package me.sync.callerid

import me.sync.callerid.sdk.CidDeviceContactRepository
import me.sync.callerid.sdk.CidPhoneNumberHelper

class CallerInfoRepositoryImpl(
    val remoteLoader: RemoteCallerInfoLoader,
    val deviceContactRepository: CidDeviceContactRepository,
    val callerNameResolver: CallerNameResolver,
    val callerInfoMapper: CallerInfoMapper,
    val callEventBus: CallEventBus,
    val phoneNumberHelper: CidPhoneNumberHelper,
    val suggestedNameResolver: SuggestedNameResolver,
) : CallerInfoRepository
