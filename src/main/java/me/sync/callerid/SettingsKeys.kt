package me.sync.callerid

/**
 * The preference keys the SDK's settings are kept under.
 */
object SettingsKeys {
    val key: String = "cid_settings"
    const val INCOMING_CALL_ENABLED = "cid_incoming_call_enabled"
    const val SIM_CARDS = "cid_sim_cards"
    const val UUID = "cid_uuid"
    const val AUTH_TOKEN = "cid_auth_token"
}
