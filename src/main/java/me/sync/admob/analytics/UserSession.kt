// Stands in for the Amplitude analytics user session.
package me.sync.admob.analytics

import android.content.Context

class UserSession(val context: Context) : IUserSession
