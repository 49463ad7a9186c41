/*
 * Runs the consent-update-before-preload use case with ads on and the SIM country "de", with no
 * activity in front. The first run starts UpdateConsentActivity and emits nothing until that
 * activity has run. It then emits once, the activity finishes and a consent update time is stored.
 * A second run in the same state emits at once and starts no activity.
 */
package me.sync.callerid

import android.os.Looper
import android.telephony.TelephonyManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.sync.admob.sdk.AdsPrefsHelper
import me.sync.callerid.calls.activity.UpdateConsentActivity
import me.sync.callerid.calls.flow.CallerIdScope
import me.sync.callerid.sdk.CallerIdSdk
import me.sync.callerid.sdk.CidApplicationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateConsentBeforePreloadUseCaseImplTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withoutAnActivityTheConsentIsUpdatedInUpdateConsentActivityOnceADay() {
        CallerIdSdk.init(app, CidApplicationType.CallerId)
        SdkHolder.sdkComponent.callerIdSettingsProvider.get().setAdsEnabled(true)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        val useCase = SdkHolder.sdkComponent.updateConsentBeforePreloadProvider.get()
        val scope = CallerIdScope.create()
        // Counts emissions of run(); both runs share the scope and the counter.
        var done = 0

        useCase.run().onEach { done++ }.launchIn(scope)
        // Lets the flow launched on the scope do its posted work, including the activity start.
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric records started activities instead of launching them, and
        // nextStartedActivity removes the recorded intent it returns.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(UpdateConsentActivity::class.java.name, started.component?.className)
        assertEquals(0, done)

        // The activity is built from the recorded intent, and it is its run that lets the first
        // flow emit.
        val consentActivity = Robolectric.buildActivity(UpdateConsentActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, done)
        assertTrue(consentActivity.isFinishing)
        // The stored time is the state that tells the second run apart from the first.
        assertTrue(AdsPrefsHelper(app).lastConsentUpdateTime > 0)

        useCase.run().onEach { done++ }.launchIn(scope)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, done)
        // Null means no further start was recorded.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
