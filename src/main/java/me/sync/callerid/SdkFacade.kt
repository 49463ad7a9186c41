package me.sync.callerid

import android.content.SharedPreferences
import me.sync.admob.analytics.AmplitudeAnalyticsHelper
import me.sync.admob.analytics.AmplitudeTracker
import me.sync.admob.sdk.AdsPrefsHelper
import me.sync.admob.sdk.ICidAdsConsentManager
import me.sync.admob.sdk.ICidAdsInitializer
import me.sync.caller_id_sdk.publics.ISdkMediator
import me.sync.callerid.ads.domain.AdUnitsUpdateScheduler
import me.sync.callerid.calls.common.ActiveActivity
import me.sync.callerid.calls.sim.SimCardManager
import me.sync.callerid.sdk.CidApplicationType
import me.sync.callerid.sdk.CidBlockListRepository
import me.sync.callerid.sdk.CidDeviceContactRepository
import me.sync.callerid.sdk.CidGameSetupConfigProvider
import me.sync.callerid.sdk.CidNotificationListenerConfig
import me.sync.callerid.sdk.CidPhoneNumberHelper
import me.sync.callerid.sdk.settings.CidSettingsRepository
import me.sync.callerid.sdk.settings.CidSpamBlockerSettingsRepository

/**
 * The SDK's services as SdkComponent hands them to SdkHolder.
 */
class SdkFacade(
    val callStateManager: CallStateManager,
    val simCardManager: SimCardManager,
    val settingsRepository: CidSettingsRepository,
    val deviceContactRepository: CidDeviceContactRepository,
    val blockListRepository: CidBlockListRepository,
    val phoneNumberHelper: CidPhoneNumberHelper,
    val contactsPermissionState: ContactsPermissionState,
    val messagesPermissionState: MessagesPermissionState,
    val phonePermissionState: PhonePermissionState,
    val overlayPermissionState: OverlayPermissionState,
    val callerIdApiManager: CallerIdApiManagerImpl,
    val callEventBus: CallEventBus,
    val spamBlockerSettingsRepository: CidSpamBlockerSettingsRepository,
    val preferences: SharedPreferences,
    val topSpammersManager: TopSpammersManager,
    val callerIdSettings: CallerIdSettings,
    val privacySettings: PrivacySettingsRepository,
    val adUnitsUpdateScheduler: AdUnitsUpdateScheduler,
    val sdkMediator: ISdkMediator,
    val adsInitializer: ICidAdsInitializer,
    val adsConsentManager: ICidAdsConsentManager,
    val activeActivity: ActiveActivity,
    val adsPrefsHelper: AdsPrefsHelper,
    val checkPermissionUseCase: CheckPermissionUseCase,
    val amplitudeAnalytics: AmplitudeAnalyticsHelper,
    val amplitudeTracker: AmplitudeTracker,
    val notificationListenerConfig: CidNotificationListenerConfig,
    val consentUpdater: ConsentUpdater,
    val authStateRepository: AuthStateRepositoryImpl,
    val applicationType: CidApplicationType,
    val gameSetupConfigProvider: CidGameSetupConfigProvider,
)
