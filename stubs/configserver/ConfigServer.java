// Stands in for the maker's config server, which the version check (MainViewModel.getMainUpdate) asks.
// A plain JDK HttpServer on loopback: POST /config with a JSON body {"configKey": ...} is answered from a
// JSON file (an object keyed by configKey): {"status":1,"configValue":"<the stored value as JSON text>"},
// or {"status":0} for an unknown key. The file is read on each request.
// Start: mvn -q compile exec:java -Dexec.mainClass=configserver.ConfigServer -Dexec.arguments=stubs/configserver/config.json,8866
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ConfigServer {
    private final HttpServer server;

    public ConfigServer(Path file, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", exchange -> answer(exchange, file));
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, Path file) throws IOException {
        JsonObject reply = new JsonObject();
        try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement key = JsonParser.parseReader(body).getAsJsonObject().get("configKey");
            JsonObject values = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            JsonElement value = key == null || key.isJsonNull() ? null : values.get(key.getAsString());
            reply.addProperty("status", value == null ? 0 : 1);
            if (value != null) {
                reply.addProperty("configValue", value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (RuntimeException e) {
            reply.addProperty("status", 0);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        Path file = Paths.get(args.length > 0 ? args[0] : "stubs/configserver/config.json");
        int port = new ConfigServer(file, args.length > 1 ? Integer.parseInt(args[1]) : 8866).start();
        System.out.println("Config server on http://127.0.0.1:" + port + "/ answering from " + file);
        Thread.currentThread().join(); // serve until stopped (Ctrl-C)
    }
}
