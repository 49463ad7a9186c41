package me.sync.callerid

import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the SDK's private preferences once created; SdkComponent creates them under its lock.
 */
object PreferencesHolder {
    val instance: PreferencesHolder = this

    @Volatile
    var cached: SharedPreferences? = null

    fun create(context: Context): SharedPreferences =
        context.getSharedPreferences("cid_private_preferences", Context.MODE_PRIVATE)
}
