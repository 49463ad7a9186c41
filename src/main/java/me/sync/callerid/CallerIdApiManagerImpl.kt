/*
 * Registers the device with the backend at most once per stored registration. register returns at
 * once when the UUID manager reports a registration. Otherwise it verifies the stored UUID with
 * the auth code and saves what the verification returns.
 */
package me.sync.callerid

import android.content.Context
import android.content.SharedPreferences
import me.sync.callerid.sdk.CidCallerIdApiManager

class CallerIdApiManagerImpl(
    val context: Context,
    val deviceIdentity: DeviceIdentity,
    val authTokenStore: AuthTokenStore,
    val remoteLoader: RemoteCallerInfoLoader,
    val saveMetaRecordUseCase: SaveMetaRecordUseCase,
    val loadMetaRecordUseCase: LoadMetaRecordUseCase,
    val syncSdkStateUseCase: SyncSdkStateUseCase,
    val verificationUseCase: VerificationUseCase,
    val uuidManager: UuidManager,
    val preferences: SharedPreferences,
) : CidCallerIdApiManager {

    override suspend fun register(authCode: String) {
        if (uuidManager.isRegistered()) return
        // If verification throws, saveRegistration is not reached and nothing is saved.
        uuidManager.saveRegistration(verificationUseCase(uuidManager.uuid, authCode))
    }
}
