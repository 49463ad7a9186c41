package me.sync.callerid.calls.blocker.topspammers

import me.sync.callerid.TopSpammersLoader
import me.sync.callerid.TopSpammersUpdatePolicy

/**
 * Updates the top spammer list; SdkComponent fills its fields.
 */
class GetTopSpammerWorker {
    lateinit var updatePolicy: TopSpammersUpdatePolicy
    lateinit var topSpammersLoader: TopSpammersLoader
}
