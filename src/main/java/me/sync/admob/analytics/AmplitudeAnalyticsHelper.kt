// Stands in for the Amplitude analytics client setup.
package me.sync.admob.analytics

import android.app.Application
import android.content.Context

class AmplitudeAnalyticsHelper(
    val userSession: IUserSession,
    val context: Context,
    val application: Application,
)
