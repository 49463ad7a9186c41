package me.sync.callerid

import java.net.InetAddress

/**
 * Where the caller ID backend is reached: the system property cid.api.baseUrl when set, else
 * this machine.
 */
object ApiConfig {
  @Volatile
  var baseUrl: String = System.getProperty("cid.api.baseUrl")
    ?: "http://${InetAddress.getLoopbackAddress().hostName}/"
}
