/*
 * Declares an interface with no members; implementers supply nothing.
 */
package me.sync.callerid

interface CallerLookup
