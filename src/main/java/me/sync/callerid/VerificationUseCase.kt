package me.sync.callerid

import android.content.Context
import android.content.SharedPreferences

/**
 * Sends the sign-in code to the backend and hands back the device's token.
 */
class VerificationUseCase(
    val context: Context,
    val api: CallerIdApi,
    val permissionGuard: PermissionGuard,
    val preferences: SharedPreferences,
) {
    suspend operator fun invoke(uuid: String, authCode: String): String =
        api.register(RegisterRequest(uuid, authCode)).token
            ?: throw IllegalStateException("The backend returned no token")
}
