package me.sync.callerid.sdk

/**
 * The subtitle variants of the game setup screen.
 */
sealed class SubtitleText {
    object Default : SubtitleText()
    object EarnFreeReward : SubtitleText()
    data class EarnNumberOfCoins(val numberOfCoins: Int) : SubtitleText()
    data class Custom(val subtitleResId: Int) : SubtitleText()
}
