/*
 * Settings contract for the caller-ID SDK. It extends the ad loader's internal settings
 * repository, so one object can serve both. It pairs boolean feature toggles and timestamps with
 * state operations (reload, save, clearState, refresh, clearCache), and what each of these
 * persists or discards is left to the implementation.
 */
package me.sync.callerid;

import me.sync.admob.sdk.IAdLoaderSdkInternalSettingsRepository;
import me.sync.callerid.ads.config.RemoteConfig;

public interface CallerIdSettings extends IAdLoaderSdkInternalSettingsRepository {
    /**
     * The caller-ID enabled flag is the only toggle that has both a getter and a setter under
     * matching names here; the other toggles have their getters further down.
     */
    boolean isCallerIdEnabled();
    void setCallerIdEnabled(boolean value);
    boolean isPremium();

    boolean isSetupDone();
    void setSpamFilterEnabled(boolean enabled);
    void setOverlayEnabled(boolean enabled);
    void setVibrateEnabled(boolean enabled);
    void setShowOnLockScreen(boolean enabled);
    void setNotificationsEnabled(boolean enabled);
    void setAnalyticsEnabled(boolean enabled);
    void setTrackingEnabled(boolean enabled);
    void setAdsEnabled(boolean enabled);
    /**
     * Timestamps and delays are plain longs; this interface does not fix their unit.
     */
    void setNextUpdateTime(long timestamp);
    void setRetryDelay(long delay);
    void setLastSyncTime(long timestamp);
    void setLastSpamCheckTime(long timestamp);
    void setRemoteConfig(RemoteConfig config);
    void reload();
    void save();
    void clearState();
    void refresh();
    RemoteConfig getRemoteConfig();
    String getCountryCode();
    long getLastUpdateTime();
    long getFirstLaunchTime();
    long getCacheTimeout();
    boolean isDebugMode();
    boolean isOnboardingDone();
    boolean isTrackingEnabled();
    boolean isAdsEnabled();
    boolean isNotificationsEnabled();
    boolean isOverlayEnabled();
    boolean isVibrateEnabled();
    boolean isAnalyticsEnabled();
    boolean isSpamFilterEnabled();

    void clearCache();

    /**
     * Whether the call screening role is used instead of the call log permissions.
     */
    boolean isNetworkAvailable();
    /**
     * Set once the base permissions were requested.
     */
    boolean getIsPermissionGranted();
    void onBasePermissionsRequested();
}
