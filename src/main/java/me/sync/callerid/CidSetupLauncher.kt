/*
 * Starts CidSetupActivity for a result and hands the returned CidSetupResult to onSetupResult. The
 * result launcher is registered in the constructor, so under the androidx rule an instance must be
 * created before the activity reaches STARTED.
 */
package me.sync.callerid

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import me.sync.callerid.sdk.CallerIdSdk
import me.sync.callerid.sdk.CidSetupActivity
import me.sync.callerid.sdk.CidSetupConfig

class CidSetupLauncher(
  private val activity: ComponentActivity,
  private val onSetupResult: (CallerIdSdk.CidSetupResult) -> Unit,
) : CallerIdSdk.SetupLauncher {

  private val launcher: ActivityResultLauncher<Intent> =
    activity.registerForActivityResult(CidSetupContract()) { result ->
      onSetupResult(result)
    }

  override fun launch(
    config: CidSetupConfig,
  ) {
    val intent = CidSetupActivity.getIntent(activity, config)
    launcher.launch(intent)
  }
}
