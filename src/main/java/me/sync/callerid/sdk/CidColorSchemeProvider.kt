package me.sync.callerid.sdk

/**
 * A host's own colour scheme for the SDK's screens.
 */
interface CidColorSchemeProvider
