package me.sync.callerid

import android.content.SharedPreferences
import java.util.UUID

/**
 * The device's id towards the backend, made once and kept, and the token its registration
 * returned. The device counts as registered once a token is stored.
 */
class UuidManager(private val preferences: SharedPreferences) : IsRegisteredUseCase {

    val uuid: String
        @Synchronized get() = preferences.getString(SettingsKeys.UUID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(SettingsKeys.UUID, it).apply() }

    val authToken: String?
        get() = preferences.getString(SettingsKeys.AUTH_TOKEN, null)

    fun saveRegistration(authToken: String) {
        preferences.edit().putString(SettingsKeys.AUTH_TOKEN, authToken).apply()
    }

    override fun isRegistered(): Boolean = authToken != null
}
