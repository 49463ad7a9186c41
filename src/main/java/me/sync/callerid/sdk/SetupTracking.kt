/*
 * Records the setup-canceled event on the analytics tracker.
 */
package me.sync.callerid.sdk

import me.sync.admob.analytics.AmplitudeTracker

const val EVENT_SETUP_CANCELED = "setup_canceled"

fun AmplitudeTracker.trackSetupCanceled() {
    track(EVENT_SETUP_CANCELED)
}
