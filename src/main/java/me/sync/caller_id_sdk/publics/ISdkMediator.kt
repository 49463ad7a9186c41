/*
 * Marker interface with no members, usable only as a type.
 */
package me.sync.caller_id_sdk.publics

interface ISdkMediator
