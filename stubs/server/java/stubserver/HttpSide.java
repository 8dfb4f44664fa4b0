// Stand-in for the game server's HTTP side (the app's "ftp" address, shared/survey/protocol.md §1):
// config.xml, served XOR-ed with 0xB5 byte by byte as the client reads it, naming the TCP server's
// host and port and the version of the file list; and files.xml, the files this server hosts for
// download (none: the app ships its assets) under that version; and the payment items (the bank's
// Play packages, Bank.paymentItems); the premium codes' check and use (POST ?ticket=&code=: 200 with the
// code's {"cash":..,"spades":..}, or 484, the client's wrong-code error, for a code the server does not know).
// All come from the server's state.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

final class HttpSide {
    /** AppTypes.ErrorCode.ERROR_GIFT_CODE_WRONG_CODE, which the client reads as the HTTP status of a code refused. */
    static final int WRONG_CODE = 484;
    private final StubServer server;
    /** The version of the file list; it lists no files. */
    private final long filesVersion = 1;
    private HttpServer http;

    HttpSide(StubServer server) {
        this.server = server;
    }

    int start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(server.getHost(), 0), 50);
        http.createContext("/config.xml", exchange -> reply(exchange, xor(configXml())));
        http.createContext("/files.xml", exchange -> reply(exchange, filesXml().getBytes(StandardCharsets.UTF_8)));
        http.createContext("/payment-items", exchange -> reply(exchange, server.paymentItems().getBytes(StandardCharsets.UTF_8)));
        http.createContext("/gift-code/check", exchange -> {
            String worth = server.checkPremiumCode(query(exchange, "code"));
            reply(exchange, worth == null ? WRONG_CODE : 200, worth == null ? new byte[0] : worth.getBytes(StandardCharsets.UTF_8));
        });
        http.createContext("/gift-code/use", exchange -> {
            boolean used = server.usePremiumCode(query(exchange, "ticket"), query(exchange, "code"));
            reply(exchange, used ? 200 : WRONG_CODE, new byte[0]);
        });
        server.profile.addContexts(http);
        http.start();
        return http.getAddress().getPort();
    }

    void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The address the app's settings give as the primary url of its HTTP addresses. */
    String baseUrl() {
        return "http://" + server.getHost().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    private String configXml() {
        String host = server.getHost().getHostAddress();
        return "<root><configuration><serverHost name=\"" + host + "\" ipv4=\"" + host + "\" ipv6=\"\"/>"
                + "<serverPort>" + server.getPort() + "</serverPort></configuration>"
                + "<values><value key=\"files\" value=\"" + filesVersion + "\"/></values></root>";
    }

    private String filesXml() {
        return "<files version=\"" + filesVersion + "\"><game number=\"0\"/></files>";
    }

    private static byte[] xor(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= (byte) 0xB5;
        }
        return bytes;
    }

    /** A query parameter's decoded value, "" when missing. */
    private static String query(HttpExchange exchange, String name) {
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        reply(exchange, 200, body);
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
