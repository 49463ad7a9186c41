package me.sync.callerid.sdk

/**
 * The kind of app hosting the SDK: a caller-ID app or a game.
 */
enum class CidApplicationType {
    CallerId,
    Game,
}
