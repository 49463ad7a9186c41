package me.sync.callerid

import android.content.Intent

/**
 * The subscription a phone-state intent belongs to.
 */
interface SimSlotResolver {
    fun resolveSubscriptionId(intent: Intent): Int?
}
