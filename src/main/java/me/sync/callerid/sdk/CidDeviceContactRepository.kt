/*
 * A marker type with no members of its own.
 */
package me.sync.callerid.sdk

interface CidDeviceContactRepository
