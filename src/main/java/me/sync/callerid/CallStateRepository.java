/*
 * Declares call state storage keyed by phone number: create a state flow with a direction, observe
 * it, read the current state as an Optional, or clear it.
 */
package me.sync.callerid;

import kotlinx.coroutines.flow.MutableStateFlow;

import me.sync.callerid.calls.flow.Optional;

public interface CallStateRepository {
   MutableStateFlow createStateFlow(String phoneNumber, CallDirection2 direction);

   MutableStateFlow observeState(String phoneNumber);

   Optional<CallState> getCallState(String phoneNumber);

   void clearState(String phoneNumber);
}
