package me.sync.callerid.calls.sim

import android.content.Context
import android.telephony.SubscriptionManager
import me.sync.callerid.sdk.CidPhoneNumberHelper

/**
 * The device's SIM cards, read from its active subscriptions (which needs READ_PHONE_STATE) and
 * kept in the storage, so a card read once is still known while the permission is missing.
 */
class SimCardManager(
    private val context: Context,
    private val storage: ISimCardStorage,
    private val phoneNumberHelper: CidPhoneNumberHelper,
) {

    fun getSimCardBySubscriptionId(subscriptionId: Int?): SimCard? {
        if (subscriptionId == null) return null
        return readSimCards().firstOrNull { it.subscriptionId == subscriptionId }
            ?: storage.getSimCards().firstOrNull { it.subscriptionId == subscriptionId }
    }

    fun onPermissionsGranted() {
        storage.saveSimCards(readSimCards())
    }

    @Suppress("DEPRECATION")
    private fun readSimCards(): List<SimCard> = try {
        val manager = context.getSystemService(SubscriptionManager::class.java)
        manager?.activeSubscriptionInfoList.orEmpty().map {
            SimCard(it.subscriptionId, it.number?.takeIf { n -> n.isNotBlank() })
        }
    } catch (e: SecurityException) {
        emptyList()
    }
}
