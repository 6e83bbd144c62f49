// Stand-in for the game server that signs orders. Run: java stubs/SignServer.java PORT
// Listens on 127.0.0.1:PORT and answers each posted body with {"timestamp": seconds now,
// "sign": MD5 hex of the body followed by the timestamp}.
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SignServer {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String sign;
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest((body + timestamp).getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b));
                }
                sign = hex.toString();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            String reply = "{\"timestamp\":\"" + timestamp + "\",\"sign\":\"" + sign + "\"}";
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body + " -> " + reply);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("SignServer listening on 127.0.0.1:" + port);
    }
}
