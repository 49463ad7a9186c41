/*
 * Checks SimCardManager over real storage: a SettingsRepositoryImpl with a Gson-backed converter
 * and a shared preferences file. Cards are looked up by subscription id in the shadow
 * SubscriptionManager's active list. After onPermissionsGranted the cards are stored, so a newly
 * built manager still answers once read-phone-state access is removed.
 */
package me.sync.callerid.calls.sim

import android.content.Context
import android.telephony.SubscriptionManager
import com.google.gson.Gson
import me.sync.callerid.GsonJsonConverter
import me.sync.callerid.PhoneNumberHelperImpl
import me.sync.callerid.SettingsRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class SimCardManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every manager from manager() writes to this one file, which is how the second manager sees
     * the cards the first one stored.
     */
    private val preferences = app.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * Each call builds a new manager with new storage objects over the same preferences.
     */
    private fun manager() = SimCardManager(
        app,
        SimCardStorage(SettingsRepositoryImpl(app, SimCardStateConverter(GsonJsonConverter(Gson())), preferences)),
        PhoneNumberHelperImpl(app),
    )

    @Test
    fun findsTheSimOfASubscriptionAndRemembersItOnceGranted() {
        val subscriptions = shadowOf(app.getSystemService(SubscriptionManager::class.java))
        subscriptions.setActiveSubscriptionInfoList(
            listOf(
                SubscriptionInfoBuilder.newBuilder().setId(3).setNumber("+16505551234").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(4).buildSubscriptionInfo(),
            )
        )
        val manager = manager()

        assertEquals("+16505551234", manager.getSimCardBySubscriptionId(3)!!.number)
        // Subscription 4 has no number: its card is found, but the number is null.
        assertNull(manager.getSimCardBySubscriptionId(4)!!.number)
        // An unknown id and a null id both give no card.
        assertNull(manager.getSimCardBySubscriptionId(9))
        assertNull(manager.getSimCardBySubscriptionId(null))

        // Stores the current cards, which is what the lookup after the permission loss relies on.
        manager.onPermissionsGranted()
        // Without access to the subscriptions, the stored cards still answer, for a new manager too
        subscriptions.setReadPhoneStatePermission(false)
        assertEquals("+16505551234", manager().getSimCardBySubscriptionId(3)!!.number)
    }
}
