package me.sync.callerid.calls.sim

/**
 * A SIM card of the device, as its subscription describes it.
 */
data class SimCard(
    val subscriptionId: Int,
    val number: String?,
)
