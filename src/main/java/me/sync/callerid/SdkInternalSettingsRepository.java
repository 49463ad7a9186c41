package me.sync.callerid;

import me.sync.callerid.ads.config.RemoteConfig;

/**
 * The SDK's own stored settings the setup reads: the configuration the backend sent.
 */
public interface SdkInternalSettingsRepository {
    RemoteConfig getRemoteConfig();
}
