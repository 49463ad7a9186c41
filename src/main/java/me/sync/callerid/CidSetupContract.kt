package me.sync.callerid

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import me.sync.callerid.sdk.CallerIdSdk

/**
 * Starts the setup activity from the intent CidSetupLauncher builds and turns its result into a
 * CidSetupResult.
 */
class CidSetupContract : ActivityResultContract<Intent, CallerIdSdk.CidSetupResult>() {

    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): CallerIdSdk.CidSetupResult =
        CallerIdSdk.CidSetupResult(resultCode, intent)
}
