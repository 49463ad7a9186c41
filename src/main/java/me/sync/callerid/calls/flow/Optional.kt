package me.sync.callerid.calls.flow

/**
 * A value that may be absent, usable from Java where Kotlin nullability is not visible.
 */
data class Optional<out T>(val value: T?)

fun <T> T?.asOptional(): Optional<T> = Optional(this)

fun <T> Optional<T>.orElse(other: T): T = value ?: other
