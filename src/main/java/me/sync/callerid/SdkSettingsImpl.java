/*
 * Implements three settings interfaces over one SharedPreferences. Most accessors read or write
 * their own cid_ key directly, and writes go through apply, so the in-memory values change at once
 * and disk writes follow in the background. The remote configuration differs: it is cached in a
 * field, loaded lazily from the stored contacts permission requirement, and written with commit
 * under the instance lock. clearState, clearCache and reset remove groups of keys so their getters
 * fall back to defaults.
 */
package me.sync.callerid;

import android.content.SharedPreferences;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.sync.callerid.ads.config.RemoteConfig;

/**
 * The SDK's settings, each kept in the given SharedPreferences and read back from there, so a
 * new instance over the same preferences sees the same values.
 */
public final class SdkSettingsImpl implements CallerIdSettings, PrivacySettingsRepository,
        SdkInternalSettingsRepository {

    /**
     * One day in milliseconds, 86,400,000, returned while cid_cache_timeout was never stored.
     */
    private static final long DEFAULT_CACHE_TIMEOUT = TimeUnit.DAYS.toMillis(1);

    private final SharedPreferences preferences;
    /**
     * Null means not loaded yet or dropped by reload; getRemoteConfig fills it on the next read.
     */
    private RemoteConfig remoteConfig;

    public SdkSettingsImpl(SharedPreferences preferences) {
        this.preferences = preferences;
        // Written only when absent, so later instances keep the first time. Because apply updates
        // memory at once, getFirstLaunchTime sees it right after construction.
        if (!preferences.contains("cid_first_launch_time")) {
            preferences.edit().putLong("cid_first_launch_time", System.currentTimeMillis()).apply();
        }
    }

    /**
     * Each put opens its own editor, so two puts in a row are two separate applies, not one atomic
     * change.
     */
    private boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Defaults differ by key. Caller ID, spam filter, overlay, notifications, analytics, tracking
     * and ads default on. Premium, setup done, vibrate, debug, onboarding and network default off.
     */
    @Override public boolean isCallerIdEnabled() { return get("cid_caller_id_enabled", true); }
    @Override public void setCallerIdEnabled(boolean value) { put("cid_caller_id_enabled", value); }
    @Override public boolean isPremium() { return get("cid_premium", false); }
    @Override public boolean isSetupDone() { return get("cid_setup_done", false); }
    @Override public void setSpamFilterEnabled(boolean enabled) { put("cid_spam_filter_enabled", enabled); }
    @Override public boolean isSpamFilterEnabled() { return get("cid_spam_filter_enabled", true); }
    @Override public void setOverlayEnabled(boolean enabled) { put("cid_overlay_enabled", enabled); }
    @Override public boolean isOverlayEnabled() { return get("cid_overlay_enabled", true); }
    @Override public void setVibrateEnabled(boolean enabled) { put("cid_vibrate_enabled", enabled); }
    @Override public boolean isVibrateEnabled() { return get("cid_vibrate_enabled", false); }
    @Override public void setShowOnLockScreen(boolean enabled) { put("cid_show_on_lock_screen", enabled); }
    @Override public void setNotificationsEnabled(boolean enabled) { put("cid_notifications_enabled", enabled); }
    @Override public boolean isNotificationsEnabled() { return get("cid_notifications_enabled", true); }
    @Override public void setAnalyticsEnabled(boolean enabled) { put("cid_analytics_enabled", enabled); }
    @Override public boolean isAnalyticsEnabled() { return get("cid_analytics_enabled", true); }
    @Override public void setTrackingEnabled(boolean enabled) { put("cid_tracking_enabled", enabled); }
    @Override public boolean isTrackingEnabled() { return get("cid_tracking_enabled", true); }
    @Override public void setAdsEnabled(boolean enabled) { put("cid_ads_enabled", enabled); }
    @Override public boolean isAdsEnabled() { return get("cid_ads_enabled", true); }
    /**
     * clearState removes the next update time and retry delay together. clearCache removes the
     * sync and spam-check times together.
     */
    @Override public void setNextUpdateTime(long timestamp) { put("cid_next_update_time", timestamp); }
    @Override public void setRetryDelay(long delay) { put("cid_retry_delay", delay); }
    @Override public void setLastSyncTime(long timestamp) { put("cid_last_sync_time", timestamp); }
    @Override public void setLastSpamCheckTime(long timestamp) { put("cid_last_spam_check_time", timestamp); }
    /**
     * Until a code is stored, the default locale is read on each call, so this follows locale
     * changes; the fallback is never saved.
     */
    @Override public String getCountryCode() { return preferences.getString("cid_country_code", Locale.getDefault().getCountry()); }
    /**
     * Stays 0 until refresh stores the current time.
     */
    @Override public long getLastUpdateTime() { return preferences.getLong("cid_last_update_time", 0L); }
    @Override public long getFirstLaunchTime() { return preferences.getLong("cid_first_launch_time", 0L); }
    @Override public long getCacheTimeout() { return preferences.getLong("cid_cache_timeout", DEFAULT_CACHE_TIMEOUT); }
    @Override public boolean isDebugMode() { return get("cid_debug_mode", false); }
    @Override public boolean isOnboardingDone() { return get("cid_onboarding_done", false); }
    @Override public boolean isNetworkAvailable() { return get("cid_network_available", false); }
    /**
     * True once onBasePermissionsRequested has run. It reads that flag, not any system permission
     * state.
     */
    @Override public boolean getIsPermissionGranted() { return get("cid_base_permissions_requested", false); }
    @Override public void onBasePermissionsRequested() { put("cid_base_permissions_requested", true); }

    /**
     * Shares the instance lock with getRemoteConfig, reload and save, so a reader never sees the
     * field change mid-read.
     */
    @Override
    public synchronized void setRemoteConfig(RemoteConfig config) {
        remoteConfig = config;
        save();
    }

    /**
     * The stored configuration; the default one until the backend sent another.
     */
    @Override
    public synchronized RemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            // Only the requirement's enum name is stored, so the rebuilt config carries just that
            // value. valueOf throws IllegalArgumentException if the stored name matches no
            // PermissionRequirement constant.
            String requirement = preferences.getString("cid_contacts_permission_requirement", null);
            remoteConfig = requirement == null
                    ? new RemoteConfig()
                    : new RemoteConfig(PermissionRequirement.valueOf(requirement));
        }
        return remoteConfig;
    }

    /**
     * Drops the configuration held in memory, so the next read takes the stored one.
     */
    @Override
    public synchronized void reload() {
        remoteConfig = null;
    }

    /**
     * Writes the configuration held in memory at once.
     */
    @Override
    public synchronized void save() {
        // When the config was never loaded or set, nothing is written and the stored value stays.
        // commit writes synchronously, so the caller waits on disk I/O, unlike the apply used
        // elsewhere.
        if (remoteConfig != null) {
            preferences.edit()
                    .putString("cid_contacts_permission_requirement", remoteConfig.requirement().name())
                    .commit();
        }
    }

    /**
     * Forgets when the next update was due and its retry delay, so the next update runs at once.
     */
    @Override
    public void clearState() {
        preferences.edit().remove("cid_next_update_time").remove("cid_retry_delay").apply();
    }

    @Override
    public void refresh() {
        // Stores the current time, which getLastUpdateTime then returns.
        put("cid_last_update_time", System.currentTimeMillis());
    }

    @Override
    public void clearCache() {
        // Removes only the two times written by setLastSyncTime and setLastSpamCheckTime. The
        // cached config and every other key stay.
        preferences.edit().remove("cid_last_sync_time").remove("cid_last_spam_check_time").apply();
    }

    /**
     * Session flags default off, which is also their state after reset.
     */
    @Override public boolean isRunning() { return get("cid_session_running", false); }
    @Override public void setSpeakerOn(boolean isSpeakerPhoneOn) { put("cid_speaker_on", isSpeakerPhoneOn); }
    @Override public boolean isMuted() { return get("cid_muted", false); }

    @Override
    public void reset() {
        // Removes the keys rather than writing false, so isRunning and isMuted return their false
        // defaults afterwards.
        preferences.edit().remove("cid_session_running").remove("cid_speaker_on").remove("cid_muted").apply();
    }
}
