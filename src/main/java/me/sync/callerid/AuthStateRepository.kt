/*
 * Marker interface with no members; AuthStateRepositoryImpl is its implementation.
 */
package me.sync.callerid

interface AuthStateRepository
