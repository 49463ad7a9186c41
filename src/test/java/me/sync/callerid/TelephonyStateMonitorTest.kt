/*
 * Checks that TelephonyStateMonitor reports each call state with its own subscription id and the
 * number, whether a state arrives through a direct call or through its listener registered on the
 * shadow TelephonyManager. After stop() no further states may arrive. The platform constants are
 * IDLE 0, RINGING 1 and OFFHOOK 2, which is how the expected pairs read.
 */
package me.sync.callerid

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TelephonyStateMonitorTest {

    @Test
    fun reportsCallStatesWithItsSubscriptionUntilStopped() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Maps subscription 7 to this same manager, so the manager the monitor uses for 7 is the
        // one the shadow drives below.
        shadowOf(manager).setTelephonyManagerForSubscriptionId(7, manager)
        val states = mutableListOf<Pair<Int, Int>>()
        val numbers = mutableListOf<String?>()
        val monitor = TelephonyStateMonitor(7, app) { state, subscription, number ->
            states += state to subscription
            numbers += number
        }

        // The source passed in is replaced by the monitor's own subscription
        monitor.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, 3, "555")
        shadowOf(manager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "555")
        // Registered, the listener hears the current state at once and then each change
        monitor.telephonyManager.value.listen(monitor.listener, PhoneStateListener.LISTEN_CALL_STATE)
        shadowOf(manager).setCallState(TelephonyManager.CALL_STATE_IDLE, "555")
        // The RINGING set after stop() must not appear: states holds only the direct RINGING, the
        // OFFHOOK heard on registration and the IDLE change.
        monitor.stop()
        shadowOf(manager).setCallState(TelephonyManager.CALL_STATE_RINGING, "555")

        assertEquals(listOf(1 to 7, 2 to 7, 0 to 7), states)
        // The number passed with the first state is forwarded unchanged.
        assertEquals("555", numbers.first())
    }
}
