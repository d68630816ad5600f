package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the outside mail service the password recovery goes through (it can't be had
 * here): a tiny HTTP endpoint on this machine, at the address of R.string.mail_service_url. A POST
 * with the form fields email and password becomes a recovery mail to that address, kept in
 * {@link #mails}; the answer is "success", or "invalid address" when email is no address.
 */
public final class RecoveryMailService {
    public static final class Mail {
        public final String to;
        public final String text;

        Mail(String to, String text) {
            this.to = to;
            this.text = text;
        }
    }

    public final List<Mail> mails = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public RecoveryMailService(String url) throws IOException {
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String to = form.getOrDefault("email", "");
        String answer = "invalid address";
        if (to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            mails.add(new Mail(to, "Your password: " + form.getOrDefault("password", "")));
            answer = "success";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
