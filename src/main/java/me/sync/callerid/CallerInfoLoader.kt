/*
 * Keeps one MutableStateFlow per phone number in a concurrent map, so observers and writers of the
 * same call share one flow. Numbers are keyed after normalization, and the raw text is the key
 * when normalization gives null.
 */
package me.sync.callerid

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import me.sync.callerid.calls.flow.Optional
import me.sync.callerid.sdk.CidPhoneNumberHelper

/**
 * The CallStateRepository: one state flow per number, keyed by the normalized number.
 */
class CallerInfoLoader(
    private val callerInfoRepository: CallerInfoRepository,
    private val phoneNumberHelper: CidPhoneNumberHelper,
) : CallStateRepository {

    private val states = ConcurrentHashMap<String, MutableStateFlow<Optional<CallState>>>()

    private fun key(phoneNumber: String): String = phoneNumberHelper.normalizeNumber(phoneNumber) ?: phoneNumber

    override fun createStateFlow(
        phoneNumber: String,
        direction: CallDirection2,
    ): MutableStateFlow<Optional<CallState>> {
        // Reuses a flow that an observer created earlier, so observing before the call starts
        // still delivers the new state.
        val flow = states.getOrPut(key(phoneNumber)) { MutableStateFlow(Optional(null)) }
        flow.value = Optional(CallState(phoneNumber, direction))
        return flow
    }

    override fun observeState(phoneNumber: String): MutableStateFlow<Optional<CallState>> =
        states.getOrPut(key(phoneNumber)) { MutableStateFlow(Optional(null)) }

    override fun getCallState(phoneNumber: String): Optional<CallState> =
        states[key(phoneNumber)]?.value ?: Optional(null)

    override fun clearState(phoneNumber: String) {
        // Removes the entry and pushes an empty value to observers still holding the removed flow.
        // A later observeState gets a new flow.
        states.remove(key(phoneNumber))?.value = Optional(null)
    }
}
