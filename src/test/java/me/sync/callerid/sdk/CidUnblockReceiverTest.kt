/*
 * Checks that broadcasting an unblock intent to CidUnblockReceiver removes the number it carries
 * from the SDK's block list. The number is blocked first, and the test then waits until the block
 * list no longer reports it.
 */
package me.sync.callerid.sdk

import android.content.Intent
import kotlinx.coroutines.runBlocking
import me.sync.callerid.SdkHolder
import me.sync.callerid.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CidUnblockReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun unblockActionRemovesNumberFromBlockList() {
        CallerIdSdk.init(app, CidApplicationType.CallerId)
        val blockList = SdkHolder.sdkComponent.blockListRepositoryProvider.get()
        // The block list's calls are suspend functions, so runBlocking drives them from the test
        // thread.
        runBlocking { blockList.block(NUMBER) }
        assertTrue(runBlocking { blockList.isBlocked(NUMBER) })

        val intent = Intent(app, CidUnblockReceiver::class.java)
            .putExtra(CidUnblockReceiver.EXTRA_PHONE_NUMBER, NUMBER)
            .putExtra(CidUnblockReceiver.EXTRA_NOTIFICATION_ID, 7001)
        app.sendBroadcast(intent)

        // waitUntil is used instead of a single assertion, because the removal may finish after
        // sendBroadcast returns.
        waitUntil { !runBlocking { blockList.isBlocked(NUMBER) } }
    }

    companion object {
        private const val NUMBER = "+15550100"
    }
}
