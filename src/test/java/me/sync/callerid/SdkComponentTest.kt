/*
 * Checks that CallerIdSdk.init builds one dependency graph and publishes it through both SdkHolder
 * and AppDependencies, and that each injection method fills the fields of its target. The targets
 * (service dependency holders, broadcast receivers, workers, a view model and an activity) are
 * created with plain constructors and injected by hand, with no platform lifecycle involved. Every
 * injected field is then read and must be non-null. A new injected field on one of these classes
 * is covered only if it is added to the list below.
 */
package me.sync.callerid

import me.sync.callerid.ads.domain.UpdateAdUnitsWorker
import me.sync.callerid.calls.activity.UpdateConsentActivity
import me.sync.callerid.calls.blocker.topspammers.GetTopSpammerWorker
import me.sync.callerid.contacts.send.SendContactsWorker
import me.sync.callerid.sdk.CallerIdSdk
import me.sync.callerid.sdk.CidApplicationType
import me.sync.callerid.sdk.CidCallScreeningService
import me.sync.callerid.sdk.CidCallStateReceiver
import me.sync.callerid.sdk.CidCallStateService
import me.sync.callerid.sdk.CidNotificationListenerService
import me.sync.callerid.sdk.CidReminderReceiver
import me.sync.callerid.sdk.CidUnblockReceiver
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkComponentTest {

    @Test
    fun initBuildsTheGraphThatInjectsEverythingItOffers() {
        CallerIdSdk.init(RuntimeEnvironment.getApplication(), CidApplicationType.CallerId)
        val entryPoint = AppDependencies.callerIdEntryPoint
        // The entry point that platform classes are injected from is the same object SdkHolder
        // holds, so both sides share its singletons.
        assertSame(SdkHolder.sdkComponent, entryPoint)
        // The facade's settings repository must be the instance the provider returns.
        assertSame(SdkHolder.sdkComponent.settingsRepositoryProvider.get(), SdkHolder.facade.settingsRepository)

        // Injection alone has to fill these holders, since no service or receiver is created or
        // started here.
        val callState = CidCallStateService.Deps().also { entryPoint.injectCallStateService(it) }
        // The notification listener's holder goes through the generic injector rather than a
        // dedicated method.
        val listener = CidNotificationListenerService.Deps().also { entryPoint.injector.inject(it) }
        val screening = CidCallScreeningService.Deps().also { entryPoint.injectCallScreeningDeps(it) }
        val unblock = CidUnblockReceiver().also { entryPoint.injectUnblockReceiver(it) }
        val stateReceiver = CidCallStateReceiver().also { entryPoint.injectCallStateReceiver(it) }
        val reminder = CidReminderReceiver().also { entryPoint.injectReminderReceiver(it) }
        val topSpammers = GetTopSpammerWorker().also { entryPoint.injectTopSpammerWorker(it) }
        val contacts = SendContactsWorker().also { entryPoint.injectSendContactsWorker(it) }
        val adUnits = UpdateAdUnitsWorker().also { entryPoint.injectUpdateAdUnitsWorker(it) }
        val settings = SettingsViewModel().also { entryPoint.injectSettingsViewModel(it) }
        val consent = UpdateConsentActivity().also { entryPoint.injectUpdateConsentActivity(it) }

        // Every field read here must already be set by the injection calls above.
        listOf(
            callState.delegate, listener.notificationDelegate, listener.callStateDelegate, screening.delegate,
            unblock.phoneNumberHelper, unblock.blockListUseCase, unblock.notification,
            stateReceiver.phoneCallState, stateReceiver.checkPermissionUseCase, stateReceiver.privacySettingsRepository,
            stateReceiver.compositeAdLoader, stateReceiver.updateConsentBeforePreloadUseCase,
            stateReceiver.internalSettingsRepository, stateReceiver.blocker,
            reminder.notification, reminder.reminderManager, reminder.phoneNumberHelper, reminder.reminderNotification,
            topSpammers.updatePolicy, topSpammers.topSpammersLoader,
            contacts.sendContactsUseCase, contacts.checkPermissionUseCase, contacts.privacySettingsRepository,
            adUnits.adUnitsUpdater, adUnits.callerIdSettings, settings.blockingInteractor, settings.preferences,
            consent.updateConsentUseCase, entryPoint.callerIdComponent(),
        ).forEach { assertNotNull(it) }
        // One settings object serves the settings, privacy and ads sides
        assertSame(stateReceiver.internalSettingsRepository, stateReceiver.privacySettingsRepository)
    }
}
