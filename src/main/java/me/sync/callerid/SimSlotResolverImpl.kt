/*
 * Tries three sources in order. First the platform's subscription-index extra, then a
 * "subscription" extra, then the active subscription in the SIM slot named by the "slot" extra.
 * When none yields an id, or the lookup is not allowed, the result is null.
 */
package me.sync.callerid

import android.content.Context
import android.content.Intent
import android.telephony.SubscriptionManager
import me.sync.callerid.calls.sim.SimCardManager

/**
 * Reads the subscription id from the intent's extras, or from its SIM slot while the phone state
 * may be read.
 */
class SimSlotResolverImpl(
    private val context: Context,
    private val permissionChecker: PermissionChecker,
    private val simCardManager: SimCardManager,
) : SimSlotResolver {

    override fun resolveSubscriptionId(intent: Intent): Int? {
        val invalid = SubscriptionManager.INVALID_SUBSCRIPTION_ID
        // The inner read is the outer read's default, so EXTRA_SUBSCRIPTION_INDEX wins when both
        // extras are present; for example, index 2 and subscription 5 give 2.
        val id = intent.getIntExtra(SubscriptionManager.EXTRA_SUBSCRIPTION_INDEX, intent.getIntExtra(EXTRA_SUBSCRIPTION, invalid))
        if (id != invalid) return id
        val slot = intent.getIntExtra(EXTRA_SLOT, -1)
        // A missing slot reads as -1 and stops here, and so does lacking phone-state permission.
        if (slot < 0 || !permissionChecker.canReadPhoneState()) return null
        return try {
            // A missing service or an empty slot gives null.
            context.getSystemService(SubscriptionManager::class.java)
                ?.getActiveSubscriptionInfoForSimSlotIndex(slot)?.subscriptionId
        } catch (e: SecurityException) {
            // If the permission is revoked between the check and this call, the SecurityException
            // also gives null.
            null
        }
    }

    companion object {
        private const val EXTRA_SUBSCRIPTION = "subscription"
        private const val EXTRA_SLOT = "slot"
    }
}
