package me.sync.callerid

import android.content.Intent
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.util.UUID

/**
 * A lazy value without synchronisation, for values read on one thread only.
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * The intent's action, data and extras as one line of text for the log.
 */
fun Intent.getLogInfo(): String {
    val extras = extras?.let { bundle -> bundle.keySet().joinToString { "$it=${bundle.get(it)}" } }
    return "action=$action data=$data extras=[${extras.orEmpty()}]"
}

fun newUuid(): String = UUID.randomUUID().toString()

fun toSeconds(millis: Long): Long = millis / 1000

/**
 * The current Unix time in milliseconds, the unit of the call start times.
 */
fun getNowUnixLong(): Long = System.currentTimeMillis()

fun isOnline(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
