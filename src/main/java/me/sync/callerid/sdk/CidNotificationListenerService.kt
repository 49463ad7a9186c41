/*
 * Bridges the system notification-listener callbacks to two injected delegates,
 * NotificationListenerView for notifications and CallStateListener for call state. onCreate
 * injects Deps first, starts both delegates and installs a CallEventListener that forwards
 * finished and active calls seen in notifications to the call-state delegate. onDestroy stops the
 * delegates and clears that listener. The service also exposes its current active notifications
 * through ICidActiveNotificationProvider.
 */
package me.sync.callerid.sdk

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import javax.inject.Inject
import me.sync.callerid.AppDependencies
import me.sync.callerid.CallEventListener
import me.sync.callerid.CallStateListener
import me.sync.callerid.NotificationListenerView
import me.sync.callerid.calls.debug.Debug

open class CidNotificationListenerService : NotificationListenerService(),
    ICidActiveNotificationProvider {

    private val deps = Deps()

    /**
     * A null array from the platform becomes an empty list, so callers never receive null.
     */
    override fun getActiveNotificationsList(): List<StatusBarNotification> {
        return activeNotifications?.toList().orEmpty()
    }

    override fun onCreate() {
        Debug.Log.d(TAG, "onCreate")
        // Injection runs before super.onCreate and before any delegate use, because reading the
        // lateinit fields before inject would throw.
        val entryPoint = AppDependencies.callerIdEntryPoint
        entryPoint.injector.inject(deps)
        super.onCreate()

        deps.notificationDelegate.onCreate()
        deps.callStateDelegate.onCreate()

        // Both callbacks return true in every case, including the skipped USSD case.
        deps.notificationDelegate.setCallEventListener(object : CallEventListener {
            override fun onCallFinished(phoneNumber: String, isOutgoingCall: Boolean): Boolean {
                deps.callStateDelegate.onCallFinished(phoneNumber, isOutgoingCall)
                return true
            }

            override fun onNotificationCall(
                phoneNumber: String,
                isOutgoingCall: Boolean
            ): Boolean {
                // Определяем USSD-коды вида *...*...#
                val ussdRegex = "(?:\\*\\d+)+#".toRegex()
                // "*100#" and "*123*1#" match and are not marked as an active call. "5551234" does
                // not match and goes on to setCallActive.
                if (phoneNumber.matches(ussdRegex)) {
                    Debug.Log.d(TAG, "onNotificationCall: UssdCode -> skip")
                    return true
                }

                deps.callStateDelegate.setCallActive(
                    phoneNumber,
                    isOutgoingCall
                )
                return true
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        Debug.Log.d(TAG, "onDestroy")
        deps.notificationDelegate.onDestroy()
        deps.callStateDelegate.onDestroy()
        // Clearing the listener drops the anonymous object and its hold on callStateDelegate.
        deps.notificationDelegate.setCallEventListener(null)
    }

    override fun onListenerConnected() {
        Debug.Log.d(TAG, "onListenerConnected")
        this.deps.notificationDelegate.attachService(this)
    }

    override fun onListenerDisconnected() {
        Debug.Log.d(TAG, "onListenerDisconnected")
        this.deps.notificationDelegate.onListenerDisconnected()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        deps.notificationDelegate.onNotificationPosted(sbn)
    }

    class Deps {
        @Inject
        @Volatile
        lateinit var notificationDelegate: NotificationListenerView

        @Inject
        @Volatile
        lateinit var callStateDelegate: CallStateListener
    }

    companion object {
        const val TAG = "CidNotificationListenerService"
    }
}
