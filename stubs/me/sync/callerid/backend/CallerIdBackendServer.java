// A small local stand-in for the caller ID backend, on this machine only: it does the device
// registration for real (POST /v1/register) and keeps the devices it registered in memory.
package me.sync.callerid.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CallerIdBackendServer implements AutoCloseable {
    private final Gson gson = new Gson();
    private final HttpServer server;
    /**
     * The token each registered device (uuid) was given.
     */
    public final Map<String, String> registeredDevices = new ConcurrentHashMap<>();

    /**
     * Starts on the loopback address at a free port.
     */
    public CallerIdBackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/register", this::register);
        server.start();
    }

    /**
     * The base URL the SDK's ApiConfig.baseUrl points at.
     */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * A device with a uuid and a non-blank sign-in code is registered once and keeps its token;
     * anything else is refused with 400.
     */
    private void register(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, null);
            return;
        }
        JsonObject request;
        try {
            request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (JsonParseException e) {
            request = null;
        }
        String uuid = request == null || !request.has("uuid") ? null : request.get("uuid").getAsString();
        String authCode = request == null || !request.has("authCode") ? null : request.get("authCode").getAsString();
        if (uuid == null || uuid.trim().isEmpty() || authCode == null || authCode.trim().isEmpty()) {
            send(exchange, 400, "{\"error\":\"uuid and authCode are required\"}");
            return;
        }
        String token = registeredDevices.computeIfAbsent(uuid, key -> UUID.randomUUID().toString());
        JsonObject response = new JsonObject();
        response.addProperty("token", token);
        send(exchange, 200, gson.toJson(response));
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
