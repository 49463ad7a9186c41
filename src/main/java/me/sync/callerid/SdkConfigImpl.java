/*
 * Keeps the settings the SDK was set up with in final fields and serves them to the rest of the
 * code through the AppDependenciesProvider getters. The constructor only stores its arguments
 * without validating or defaulting them, so a null passed in comes back out unchanged unless a
 * getter wraps it in an Optional. Application type and auth data are not stored directly; they are
 * read from the SdkSettings object on each call. The feature flags are exposed as public final
 * fields.
 */
package me.sync.callerid;

import android.content.Context;

import me.sync.callerid.calls.flow.Optional;
import me.sync.callerid.calls.flow.OptionalKt;
import me.sync.callerid.sdk.AuthTypeData;
import me.sync.callerid.sdk.CidApplicationType;
import me.sync.callerid.sdk.CidColorSchemeProvider;
import me.sync.callerid.sdk.CidGameSetupConfig;
import me.sync.callerid.sdk.CidGameSetupConfigProvider;
import me.sync.callerid.sdk.CidNotificationListenerConfig;
import me.sync.callerid.sdk.CidSetupConfigProvider;
import me.sync.callerid.sdk.settings.CidSettingsRepository;
import me.sync.callerid.sdk.settings.CidSettingsRouter;

public final class SdkConfigImpl implements AppDependencies.AppDependenciesProvider {

    public final Context context;
    public final SdkSettings sdkSettings;
    public final String clientName;
    /**
     * The three resource ids are boxed Integers, so each can be null, and their getters return
     * them unchanged.
     */
    public final Integer notificationIconRes;
    public final Integer logoRes;
    public final Integer themeRes;
    public final Optional<CidSettingsRepository> settingsRepository;
    public final Optional<CidColorSchemeProvider> colorSchemeProvider;
    public final CidSettingsRouter settingsRouter;
    public final CidSetupConfigProvider setupConfigProvider;
    public final CidGameSetupConfigProvider gameSetupConfigProvider;
    public final boolean isCallIdEnabled;
    public final boolean isSpamEnabled;
    public final boolean isAdsEnabled;
    public final boolean isGameEnabled;
    public final boolean isNotificationListenerEnabled;
    public final boolean isDarkTheme;
    /**
     * isLimitedAccess is a boxed Boolean, unlike the other flags, so it can be null as well as
     * true or false.
     */
    public final Boolean isLimitedAccess;
    public final boolean isTestMode;
    public final boolean isPremium;
    public final boolean isBackgroundEnabled;

    public final CidNotificationListenerConfig notificationListenerConfig;
    public final CidGameSetupConfig gameSetupConfig;

    /**
     * The wildcard Optional types are cast to exact ones so the fields match the getters' return
     * types; generics are erased, so the cast checks nothing at runtime.
     */
    @SuppressWarnings("unchecked")
    public SdkConfigImpl(
            Context context,
            SdkSettings sdkSettings,
            String clientName,
            Integer notificationIconRes,
            Integer logoRes,
            Integer themeRes,
            Optional<? extends CidSettingsRepository> settingsRepository,
            Optional<? extends CidColorSchemeProvider> colorSchemeProvider,
            CidSettingsRouter settingsRouter,
            CidSetupConfigProvider setupConfigProvider,
            CidGameSetupConfigProvider gameSetupConfigProvider,
            boolean isCallIdEnabled,
            boolean isSpamEnabled,
            boolean isAdsEnabled,
            boolean isGameEnabled,
            boolean isNotificationListenerEnabled,
            boolean isDarkTheme,
            Boolean isLimitedAccess,
            boolean isTestMode,
            boolean isPremium,
            boolean isBackgroundEnabled,
            CidNotificationListenerConfig notificationListenerConfig,
            CidGameSetupConfig gameSetupConfig
    ) {
        this.context = context;
        this.sdkSettings = sdkSettings;
        this.clientName = clientName;
        this.notificationIconRes = notificationIconRes;
        this.logoRes = logoRes;
        this.themeRes = themeRes;
        this.settingsRepository = (Optional<CidSettingsRepository>) settingsRepository;
        this.colorSchemeProvider = (Optional<CidColorSchemeProvider>) colorSchemeProvider;
        this.settingsRouter = settingsRouter;
        this.setupConfigProvider = setupConfigProvider;
        this.gameSetupConfigProvider = gameSetupConfigProvider;
        this.isCallIdEnabled = isCallIdEnabled;
        this.isSpamEnabled = isSpamEnabled;
        this.isAdsEnabled = isAdsEnabled;
        this.isGameEnabled = isGameEnabled;
        this.isNotificationListenerEnabled = isNotificationListenerEnabled;
        this.isDarkTheme = isDarkTheme;
        this.isLimitedAccess = isLimitedAccess;
        this.isTestMode = isTestMode;
        this.isPremium = isPremium;
        this.isBackgroundEnabled = isBackgroundEnabled;
        this.notificationListenerConfig = notificationListenerConfig;
        this.gameSetupConfig = gameSetupConfig;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getClientName() {
        return clientName;
    }

    @Override
    public Integer getNotificationIconRes() {
        return notificationIconRes;
    }

    @Override
    public Integer getLogoRes() {
        return logoRes;
    }

    @Override
    public Integer getThemeRes() {
        return themeRes;
    }

    @Override
    public CidApplicationType getApplicationType() {
        // Reads through sdkSettings on every call, so sdkSettings must be non-null by then.
        return sdkSettings.applicationType;
    }

    @Override
    public Optional<CidSetupConfigProvider> getSetupConfigProvider() {
        // Wraps the plain provider field in a new Optional on each call, whereas
        // settingsRepository is stored as an Optional and returned as is.
        return OptionalKt.asOptional(setupConfigProvider);
    }

    @Override
    public Optional<CidGameSetupConfigProvider> getGameSetupConfigProvider() {
        return OptionalKt.asOptional(this.gameSetupConfigProvider);
    }

    @Override
    public Optional<CidSettingsRepository> getSettingsRepository() {
        return this.settingsRepository;
    }

    @Override
    public Optional<CidSettingsRouter> getSettingsRouter() {
        return OptionalKt.asOptional(this.settingsRouter);
    }

    @Override
    public CidGameSetupConfig getGameSetupConfig() {
        return this.gameSetupConfig;
    }

    @Override
    public CidNotificationListenerConfig getNotificationListenerConfig() {
        return this.notificationListenerConfig;
    }

    @Override
    public AuthTypeData getAuthTypeData() {
        // Builds a new AuthTypeData on every call from the authentication type and login frame key
        // in sdkSettings, so two calls return distinct objects.
        return new AuthTypeData(sdkSettings.authenticationType, sdkSettings.loginFrameKey);
    }
}
