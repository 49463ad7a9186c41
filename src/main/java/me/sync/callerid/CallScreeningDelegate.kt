package me.sync.callerid

/**
 * The name SdkComponent gives the call screening handler.
 */
typealias CallScreeningDelegate = CallScreeningHandler
