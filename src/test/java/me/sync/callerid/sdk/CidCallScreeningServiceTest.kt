/*
 * Checks CidCallScreeningService against the SDK block list: one number is blocked through the
 * repository before the service is created. screen() builds incoming call details, passes them to
 * onScreenCall and polls the shadow's recorded response for those exact details. The blocked
 * number must be disallowed and rejected, and any other number allowed.
 */
package me.sync.callerid.sdk

import android.net.Uri
import android.telecom.Call
import android.telecom.PhoneAccount
import kotlinx.coroutines.runBlocking
import me.sync.callerid.SdkHolder
import me.sync.callerid.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
class CidCallScreeningServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: ServiceController<CidCallScreeningService>

    @Before
    fun setUp() {
        CallerIdSdk.init(app, CidApplicationType.CallerId)
        // block suspends, so it runs in runBlocking and finishes before the service exists.
        runBlocking { SdkHolder.sdkComponent.blockListRepositoryProvider.get().block(BLOCKED) }
        // Only onCreate is run, which is all that onScreenCall needs here.
        service = Robolectric.buildService(CidCallScreeningService::class.java).create()
    }

    private fun screen(number: String): android.telecom.CallScreeningService.CallResponse {
        val details = org.robolectric.shadows.CallDetailsBuilder.newBuilder()
            .setHandle(Uri.fromParts(PhoneAccount.SCHEME_TEL, number, null))
            .setCallDirection(Call.Details.DIRECTION_INCOMING)
            .build()
        service.get().onScreenCall(details)
        var response: android.telecom.CallScreeningService.CallResponse? = null
        // The response comes later, so waitUntil keeps polling; matching the details by identity
        // keeps a response from an earlier screen() call from being taken.
        waitUntil {
            response = shadowOf(service.get()).lastRespondToCallInput
                .filter { it.callDetails === details }.map { it.callResponse }.orElse(null)
            response != null
        }
        return response!!
    }

    @Test
    fun blockedNumberIsDisallowedOthersAllowed() {
        val blocked = screen(BLOCKED)
        assertTrue(blocked.disallowCall)
        assertTrue(blocked.rejectCall)

        assertFalse(screen("+15550199").disallowCall)
    }

    companion object {
        private const val BLOCKED = "+15550100"
    }
}
