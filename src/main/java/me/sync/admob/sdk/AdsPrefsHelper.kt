package me.sync.admob.sdk

import android.content.Context

/**
 * The ads settings: the user's consent answer and when the consent was last brought up to date.
 */
class AdsPrefsHelper(context: Context) {

    private val prefs = context.getSharedPreferences("cid_ads_prefs", Context.MODE_PRIVATE)

    var isConsentGiven: Boolean
        get() = prefs.getBoolean(KEY_CONSENT_GIVEN, true)
        set(value) = prefs.edit().putBoolean(KEY_CONSENT_GIVEN, value).apply()

    var lastConsentUpdateTime: Long
        get() = prefs.getLong(KEY_LAST_CONSENT_UPDATE, 0L)
        set(value) = prefs.edit().putLong(KEY_LAST_CONSENT_UPDATE, value).apply()

    private companion object {
        const val KEY_CONSENT_GIVEN = "consent_given"
        const val KEY_LAST_CONSENT_UPDATE = "last_consent_update"
    }
}
