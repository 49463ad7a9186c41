/*
 * Holds an AuthStatusCollector and nothing else; it has no methods.
 */
package me.sync.callerid

class AuthStatusChecker(
    val authStatusCollector: AuthStatusCollector,
)
