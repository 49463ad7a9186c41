/*
 * Sends an explicit phone-state broadcast for a ringing call to CidCallStateReceiver and checks
 * that, once the looper is idled, the service start it records targets CidCallStateService and
 * carries the state and number extras unchanged.
 */
package me.sync.callerid.sdk

import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CidCallStateReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun phoneStateBroadcastStartsTheCallStateServiceWithTheCall() {
        CallerIdSdk.init(app, CidApplicationType.CallerId)

        app.sendBroadcast(
            Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .setClass(app, CidCallStateReceiver::class.java)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, NUMBER)
        )
        // The broadcast is delivered and handled only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        // Returns and removes the most recent service start that Robolectric recorded.
        val started = shadowOf(app).nextStartedService
        assertEquals(CidCallStateService::class.java.name, started.component!!.className)
        assertEquals(TelephonyManager.EXTRA_STATE_RINGING, started.getStringExtra(TelephonyManager.EXTRA_STATE))
        assertEquals(NUMBER, started.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER))
    }

    companion object {
        private const val NUMBER = "+15550100"
    }
}
