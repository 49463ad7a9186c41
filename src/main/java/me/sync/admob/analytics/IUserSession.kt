package me.sync.admob.analytics

/**
 * The analytics user session.
 */
interface IUserSession
