/*
 * Each inject method takes an already created instance, or its Deps holder, and fills it. An
 * implementation must also be a CallerIdComponent, because callerIdComponent casts this to one.
 */
package me.sync.callerid

import me.sync.callerid.ads.domain.UpdateAdUnitsWorker
import me.sync.callerid.calls.activity.UpdateConsentActivity
import me.sync.callerid.calls.blocker.topspammers.GetTopSpammerWorker
import me.sync.callerid.contacts.send.SendContactsWorker
import me.sync.callerid.sdk.CidCallScreeningService
import me.sync.callerid.sdk.CidCallStateReceiver
import me.sync.callerid.sdk.CidCallStateService
import me.sync.callerid.sdk.CidNotificationListenerService
import me.sync.callerid.sdk.CidReminderReceiver
import me.sync.callerid.sdk.CidUnblockReceiver

/**
 * Fills the injected fields of the SDK's services, receivers, workers and view models.
 */
interface CallerIdEntryPoint {
    fun injectTopSpammerWorker(topSpammerWorker: GetTopSpammerWorker)
    fun injectUpdateAdUnitsWorker(worker: UpdateAdUnitsWorker)
    fun injectUpdateConsentActivity(activity: UpdateConsentActivity)
    fun injectSettingsViewModel(viewModel: SettingsViewModel)
    fun injectSendContactsWorker(sendContactsWorker: SendContactsWorker)
    /**
     * The service classes are injected through their Deps holders rather than the instance itself.
     */
    fun injectCallStateService(deps: CidCallStateService.Deps)
    fun injectUnblockReceiver(unblockReceiver: CidUnblockReceiver)
    fun injectCallStateReceiver(callStateReceiver: CidCallStateReceiver)
    fun injectReminderReceiver(reminderReceiver: CidReminderReceiver)
    fun injectNotificationListenerDeps(deps: CidNotificationListenerService.Deps)
    fun injectCallScreeningDeps(deps: CidCallScreeningService.Deps)
    fun injectCallStateDelegate(callStateDelegate: CallStateDelegate)

    /**
     * An unchecked cast: an implementation that is not also a CallerIdComponent throws
     * ClassCastException here.
     */
    fun callerIdComponent(): CallerIdComponent = this as CallerIdComponent

    /**
     * The injector the notification listener service fills its Deps through.
     */
    val injector: CallerIdEntryPoint get() = this

    /**
     * A shorter name for injectNotificationListenerDeps; having a default body, it needs no
     * implementing.
     */
    fun inject(deps: CidNotificationListenerService.Deps) = injectNotificationListenerDeps(deps)
}
