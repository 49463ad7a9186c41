/*
 * Declares the dependencies every setup fragment gets by injection. Each one is lateinit, so
 * reading it before the injector runs throws UninitializedPropertyAccessException.
 */
package me.sync.callerid

import androidx.fragment.app.Fragment
import me.sync.admob.analytics.AmplitudeTracker
import me.sync.callerid.sdk.CidCallerIdApiManager

/**
 * The setup fragments' injected fields, which FragmentMembersInjector and
 * DialogFragmentMembersInjector set.
 */
abstract class BaseSetupFragment : Fragment() {
    /**
     * This field and secondaryEventsRepository are both CallEventBus fields, and the injector sets
     * each on its own.
     */
    lateinit var eventsRepository: CallEventBus
    lateinit var callEventSink: CallEventSink
    lateinit var consentView: ConsentView
    lateinit var setupViewModel: SetupContract
    lateinit var callerIdApiManager: CidCallerIdApiManager
    lateinit var lifecycleCallbacks: LifecycleCallbacks
    lateinit var privacySettingsRepository: PrivacySettingsRepository
    lateinit var secondaryEventsRepository: CallEventBus
    lateinit var callerIdController: CallerIdController
    lateinit var setupConfigProvider: SetupConfig
    lateinit var callerIdComponent: CallerIdComponent
    lateinit var sdkSettings: SdkSettingsImpl
    lateinit var amplitudeTracker: AmplitudeTracker
}
