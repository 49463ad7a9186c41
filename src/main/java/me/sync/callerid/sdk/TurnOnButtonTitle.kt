/*
 * The three captions offered for a turn-on button.
 */
package me.sync.callerid.sdk

enum class TurnOnButtonTitle {
    TurnOn,
    YesFreeReward,
    YesFreeCoins,
}
