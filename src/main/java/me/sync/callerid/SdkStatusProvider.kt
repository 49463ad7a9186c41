/*
 * Marker interface with no members; SdkStatusProviderImpl implements it.
 */
package me.sync.callerid

interface SdkStatusProvider
