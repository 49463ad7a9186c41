package me.sync.callerid.sdk.unity

import com.unity3d.player.UnityPlayer

/**
 * Hands setup results to the game through Unity's player: the game object named GAME_OBJECT gets
 * the result code as text in its METHOD handler.
 */
object CidUnityBridge {

    const val GAME_OBJECT = "CallerIdSdk"

    const val METHOD = "OnSetupResult"

    @JvmStatic
    fun onSetupResult(resultCode: Int) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, resultCode.toString())
    }
}
