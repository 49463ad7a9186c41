/*
 * Holds a context and an AdUnitsUpdater; it declares no behaviour.
 */
package me.sync.callerid.ads.domain

import android.content.Context

class AdUnitsUpdateScheduler(
    val context: Context,
    val adUnitsUpdater: AdUnitsUpdater,
)
