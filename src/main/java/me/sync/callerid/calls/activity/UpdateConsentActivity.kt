package me.sync.callerid.calls.activity

import android.app.Activity
import android.os.Bundle
import me.sync.admob.sdk.UpdateConsentUseCase
import me.sync.callerid.AppDependencies

/**
 * Hosts the consent update when no activity of the app is resumed; it closes once the update is
 * done.
 */
class UpdateConsentActivity : Activity() {

    lateinit var updateConsentUseCase: UpdateConsentUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppDependencies.callerIdEntryPoint.injectUpdateConsentActivity(this)
        updateConsentUseCase.run(this) { finish() }
    }
}
