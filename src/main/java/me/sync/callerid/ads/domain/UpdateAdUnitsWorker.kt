package me.sync.callerid.ads.domain

import me.sync.callerid.CallerIdSettings

/**
 * The worker that updates the ad units; SdkComponent.injectUpdateAdUnitsWorker fills its fields.
 */
class UpdateAdUnitsWorker {

    lateinit var adUnitsUpdater: AdUnitsUpdater

    lateinit var callerIdSettings: CallerIdSettings
}
