/*
 * GameActivity initialises the SDK as a game with its setup config and launches the setup screen
 * through CidSetupLauncher, whose callback prints the result. run() builds the game, takes the
 * recorded start-for-result request and builds CidSetupActivity from its intent. It then prints
 * the shown texts, clicks decline and hands the setup's result back to the game so the callback
 * fires. Nothing is asserted; the output is the printed lines.
 */
package me.sync.callerid.example

import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentActivity
import me.sync.callerid.CidSetupLauncher
import me.sync.callerid.sdk.CallerIdSdk
import me.sync.callerid.sdk.CidApplicationType
import me.sync.callerid.sdk.CidGameSetupConfig
import me.sync.callerid.sdk.CidSetupActivity
import me.sync.callerid.sdk.SubtitleText
import me.sync.callerid.sdk.TurnOnButtonTitle
import me.sync.callerid.sdk.toRegularSetupConfig
import me.sync.sdkcallerid.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The example host: a game that initialises the SDK, launches its setup screen, prints what the
 * screen shows, skips it and prints the result that comes back. Robolectric stands in for the
 * device; start it with the README's command.
 */
@RunWith(RobolectricTestRunner::class)
class GameHostExample {

    class GameActivity : ComponentActivity() {
        /**
         * The same config is passed to init and, converted, to the launch; toRegularSetupConfig
         * returns null when a link is blank or missing, so the !! below needs both links set.
         */
        private val setupConfig = CidGameSetupConfig(
            privacyPolicyLink = "https://example.com/privacy",
            termsOfUseLink = "https://example.com/terms",
            subtitleText = SubtitleText.EarnNumberOfCoins(100),
            turnOnButtonTitle = TurnOnButtonTitle.YesFreeCoins,
        )

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            CallerIdSdk.init(this, CidApplicationType.Game, setupConfig)
            // The callback runs when the game receives the setup activity's result.
            val launcher = CidSetupLauncher(this) { println("Setup result: $it") }
            launcher.launch(setupConfig.toRegularSetupConfig(this)!!)
        }
    }

    @Test
    fun run() {
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        // Robolectric records the start-for-result instead of launching it, so the setup activity
        // is built by hand from the recorded intent.
        val request = shadowOf(game).nextStartedActivityForResult
        val setup = Robolectric.buildActivity(CidSetupActivity::class.java, request.intent).setup().get()
        // Each id must exist on the setup screen as a TextView or subclass for its text to be
        // read.
        for (id in listOf(
            R.id.cid_game_setup_title, R.id.cid_game_setup_description, R.id.cid_game_setup_privacy_policy,
            R.id.cid_accept_btn, R.id.cid_decline_btn,
        )) {
            println("Setup screen: ${setup.findViewById<TextView>(id).text}")
        }
        setup.findViewById<TextView>(R.id.cid_decline_btn).performClick()
        // Delivers the setup's result code and intent for the matching request intent, which
        // reaches the launcher's callback.
        shadowOf(game).receiveResult(request.intent, shadowOf(setup).resultCode, shadowOf(setup).resultIntent)
    }
}
