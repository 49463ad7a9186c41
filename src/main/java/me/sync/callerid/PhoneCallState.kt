/*
 * Keeps the current caller's number in one volatile property, null until set.
 */
package me.sync.callerid

class PhoneCallState : CallerIdState {
    @Volatile
    override var callerPhoneNumber: String? = null
}
