package me.sync.callerid

/**
 * The call the dispatcher last heard of: its number, direction and whether it was answered.
 */
class CallStateHolder {
    @Volatile
    var phoneNumber: String? = null
    @Volatile
    var isIncoming: Boolean = false
    @Volatile
    var isAnswered: Boolean = false
    @Volatile
    var isActive: Boolean = false
}
