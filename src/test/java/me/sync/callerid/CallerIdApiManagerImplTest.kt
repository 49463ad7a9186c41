/*
 * Registers the SDK against a local HTTP server. It checks that registration is sent only once,
 * that the token from the response is stored, and that later API requests carry that token. The
 * server records each /v1/register body together with its Authorization header. ApiConfig.baseUrl
 * points the client at the server, and the cached preferences are dropped before init so no
 * earlier registration leaks in.
 */
package me.sync.callerid

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import me.sync.callerid.sdk.CallerIdSdk
import me.sync.callerid.sdk.CidApplicationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallerIdApiManagerImplTest {

    /**
     * The server's handler appends to this list, and the test reads it only after the blocking
     * calls have returned.
     */
    private val requests = mutableListOf<String>()
    /**
     * Port 0 asks the system for any free loopback port. The backlog of 0 leaves the queue length
     * to the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/v1/register") { exchange ->
            requests += exchange.requestBody.readBytes().decodeToString() + " auth=" + exchange.requestHeaders.getFirst("Authorization")
            // Every request gets token t-1, which the manager is expected to store.
            val body = """{"token":"t-1"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun registersOnceStoresTheTokenAndSendsItAfterwards() {
        ApiConfig.baseUrl = "http://localhost:${server.address.port}/"
        // The private preferences are cached process-wide; start from this test's own
        PreferencesHolder.cached = null
        CallerIdSdk.init(RuntimeEnvironment.getApplication(), CidApplicationType.CallerId)
        val component = SdkHolder.sdkComponent
        val manager = component.callerIdApiManagerImplProvider.get()
        assertFalse(component.createUuidManager().isRegistered())

        runBlocking(Dispatchers.IO) { manager.register("code-1") }
        // The second call, with a different code, must send nothing, because the device is already
        // registered.
        runBlocking(Dispatchers.IO) { manager.register("code-2") }

        assertTrue(component.createUuidManager().isRegistered())
        assertEquals(1, requests.size)
        // Only the first code is sent. Since that request had no Authorization header, getFirst
        // gave null and the record ends in "auth=null".
        assertTrue(requests[0], requests[0].contains("\"authCode\":\"code-1\"") && requests[0].endsWith("auth=null"))
        // A request made directly through the API after registration must carry the stored token
        // as a Bearer header.
        runBlocking(Dispatchers.IO) { component.callerIdApiProvider.get().register(RegisterRequest("u", "c")) }
        assertEquals("Bearer t-1", requests[1].substringAfter("auth="))
    }
}
