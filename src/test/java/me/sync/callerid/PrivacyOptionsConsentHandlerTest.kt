/*
 * Robolectric tests of how PrivacyOptionsConsentHandler reacts to privacy-form results on the
 * after-call screen. Setup starts the SDK, enables ads, stores an after-call ad unit and opens
 * CidAfterCallActivity, so the ads fragment's container already holds one ad that each test treats
 * as its baseline. Results arrive in two ways: a click on the privacy-options view goes through
 * the screen's own wiring, while invoking a handler built by handler() delivers a chosen result
 * directly. Main-thread work is posted, so every step is followed by an idle before anything is
 * asserted.
 */
package me.sync.callerid

import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import me.sync.admob.sdk.AdUnit
import me.sync.admob.sdk.AdViewContainer
import me.sync.admob.sdk.AdsPrefsHelper
import me.sync.callerid.sdk.CallerIdSdk
import me.sync.callerid.sdk.CidAfterCallActivity
import me.sync.callerid.sdk.CidApplicationType
import me.sync.callerid.sdk.CidPrivacyFormConsentResult
import me.sync.sdkcallerid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PrivacyOptionsConsentHandlerTest {

    private val app = RuntimeEnvironment.getApplication()

    private lateinit var activity: CidAfterCallActivity
    private lateinit var fragment: CidAfterCallAdsFragment
    private lateinit var container: AdViewContainer

    @Before
    fun openAfterCallScreen() {
        CallerIdSdk.init(app, CidApplicationType.CallerId)
        val component = SdkHolder.sdkComponent
        component.callerIdSettingsProvider.get().setAdsEnabled(true)
        // The unit row is written straight into the SDK database after ads are switched on, so by
        // the end of setup the container holds an ad.
        component.sdkDatabaseProvider.get().openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO adUnits (type, unitId) VALUES (?, ?)",
            arrayOf(AdUnit.TYPE_AFTER_CALL, "after-call-unit"),
        )

        val intent = CidAfterCallActivity.createIntent(app, "call-1", "+15550100", CallType.INCOMING, 0L)
        activity = Robolectric.buildActivity(CidAfterCallActivity::class.java, intent).setup().get()
        // Runs the posted main-thread work so the fragment and its first ad exist before they are
        // looked up below.
        idle()
        // single() fails the setup if there is not exactly one ads fragment.
        fragment = activity.supportFragmentManager.fragments.filterIsInstance<CidAfterCallAdsFragment>().single()
        container = fragment.requireView().findViewById(R.id.cid_after_call_ad_container)
    }

    /**
     * With Robolectric's paused main looper, posted tasks run only when the looper is idled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun clickPrivacyOptions() {
        // The click sends the result through the production path, and the idle that follows lets
        // the handler finish its work.
        fragment.requireView().findViewById<View>(R.id.cid_after_call_privacy_options).performClick()
        idle()
    }

    /**
     * Each call builds a new handler over the current fragment and container, and the consent
     * manager is fetched from the SDK component only when the lazy is first read.
     */
    private fun handler() = PrivacyOptionsConsentHandler(
        AfterCallFragment(fragment, lazy { SdkHolder.sdkComponent.iAdsConsentManagerProvider.get() }),
        container,
    )

    private fun setSimCountry(country: String) =
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso(country)

    @Test
    fun privacyOptionsAnsweredWithAdsAllowedShowOnlyTheNewlyLoadedAd() {
        val firstAd = container.getChildAt(0)
        assertNotNull(firstAd)

        // With the SIM country "de", the click ends with exactly one child that is a new view, so
        // the old ad was replaced rather than kept beside the new one.
        setSimCountry("de")
        clickPrivacyOptions()
        assertEquals(1, container.childCount)
        assertNotSame(firstAd, container.getChildAt(0))
    }

    @Test
    fun anErrorShowsTheLoadingErrorToastAndKeepsTheAd() {
        val ad = container.getChildAt(0)

        // An error result must show the cid_loading_error toast and leave the very same ad view in
        // place.
        handler().invoke(CidPrivacyFormConsentResult.Error)
        idle()

        assertEquals(app.getString(R.string.cid_loading_error), ShadowToast.getTextOfLatestToast())
        assertSame(ad, container.getChildAt(0))
    }

    @Test
    fun withoutConsentInAGdprCountryTheAdIsNotReloaded() {
        val ad = container.getChildAt(0)
        setSimCountry("de")
        // Consent is stored as not given before the click, so the container must keep its original
        // view.
        AdsPrefsHelper(app).isConsentGiven = false

        clickPrivacyOptions()

        assertEquals(1, container.childCount)
        assertSame(ad, container.getChildAt(0))
    }

    @Test
    fun aFinishedActivityIsLeftAlone() {
        val ad = container.getChildAt(0)
        // The activity is finishing before either result arrives, and a null latest toast shows
        // that no toast was posted at all.
        activity.finish()

        handler().invoke(CidPrivacyFormConsentResult.Success)
        handler().invoke(CidPrivacyFormConsentResult.Error)
        idle()

        assertSame(ad, container.getChildAt(0))
        assertEquals(1, container.childCount)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aResultAfterTheFragmentWasDetachedIsIgnored() {
        val handler = handler()
        // The handler is built while the fragment is attached, and commitNow completes the removal
        // before the result is delivered.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()

        handler.invoke(CidPrivacyFormConsentResult.Error)
        idle()

        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
