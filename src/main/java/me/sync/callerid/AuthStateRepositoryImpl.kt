/*
 * Implements AuthStateRepository, which has no members, so it holds no state.
 */
package me.sync.callerid

class AuthStateRepositoryImpl : AuthStateRepository
