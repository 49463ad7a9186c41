package me.sync.callerid

/**
 * Handed to the call event dispatcher by CallStateManager; nothing reads call state from it.
 */
class CallStateHolder
