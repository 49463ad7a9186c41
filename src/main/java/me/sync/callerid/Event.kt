package me.sync.callerid

/**
 * What the sign-in handed back: the code the backend registers the device with.
 */
class Event(val authCode: String)
