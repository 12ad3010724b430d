// Stands in for the offer-wall backend that ns.offers.sdk's RequestManager talks to (host.php,
// getapps.php, notifyinstall.php, contactus.php and the offer icons), which can't be had. It is
// served by BackendServer on the same 127.0.0.1 port: host.php at the base URL (RequestManager.BASE_URL)
// names /offerwall as the host of the other calls and /offerwall/icons/ as the images host. The
// offers come from stubs/backend/offers.tsv, the icons from stubs/backend/icons/ (paths relative
// to the working directory, the project root under Maven); installs and contact messages are
// kept in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OfferWallBackend {
    /** The form AppConverter.convert parses: records joined by APP_SPLITTER, fields by APP_DATA_SPLITTER. */
    private static final String APP_SPLITTER = "||@\\|/@||";
    private static final String APP_DATA_SPLITTER = "+|-|+";
    private static final Path DIR = Paths.get("stubs", "backend");
    private static final Path OFFERS = DIR.resolve("offers.tsv");
    private static final Path ICONS = DIR.resolve("icons");

    /** A message sent through the offer wall's contact form. */
    public static final class ContactMessage {
        public final String email;
        public final String text;

        ContactMessage(String email, String text) {
            this.email = email;
            this.text = text;
        }
    }

    /** Packages whose install has been applied, in the order they came. */
    private static final Set<String> installs = new LinkedHashSet<>();
    private static final List<ContactMessage> messages = new ArrayList<>();

    private OfferWallBackend() {
    }

    /** Adds the offer-wall calls to the server; a new registration starts with no installs and no messages. */
    public static void register(HttpServer server, String baseUrl) {
        synchronized (OfferWallBackend.class) {
            installs.clear();
            messages.clear();
        }
        String host = baseUrl + "/offerwall";
        // AppConverter.getHosts reads "<host>,<images host>"
        text(server, "/host.php", form -> host + "," + host + "/icons/");
        text(server, "/offerwall/getapps.php", form -> offers());
        text(server, "/offerwall/notifyinstall.php", OfferWallBackend::notifyInstall);
        text(server, "/offerwall/contactus.php", OfferWallBackend::contactUs);
        server.createContext("/offerwall/icons/", OfferWallBackend::icon);
    }

    /** Packages whose install was applied (notifyinstall.php answered true). */
    public static synchronized Set<String> getInstalls() {
        return new LinkedHashSet<>(installs);
    }

    /** The contact messages received, oldest first. */
    public static synchronized List<ContactMessage> getContactMessages() {
        return new ArrayList<>(messages);
    }

    /** Every offer of the data file, in the file's order. */
    private static String offers() {
        List<String> records = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(OFFERS, StandardCharsets.UTF_8)) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // name, package, keywords, price, icon, rate
                records.add(String.join(APP_DATA_SPLITTER, line.split("\t", -1)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return String.join(APP_SPLITTER, records);
    }

    /** An install counts once per package: true the first time, false after. */
    private static synchronized String notifyInstall(Map<String, String> form) {
        String pkg = form.getOrDefault("package", "");
        return String.valueOf(!pkg.isEmpty() && installs.add(pkg));
    }

    private static synchronized String contactUs(Map<String, String> form) {
        messages.add(new ContactMessage(form.getOrDefault("email", ""), form.getOrDefault("text", "")));
        return "true";
    }

    private static void text(HttpServer server, String path, BackendServer.Action action) {
        // RequestManager's UrlEncodedFormEntity names no charset and encodes as ISO-8859-1
        BackendServer.serve(server, path, "text/plain", StandardCharsets.ISO_8859_1, action);
    }

    /** Serves icons/<name>.png; any other name is not found. */
    private static void icon(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/offerwall/icons/".length());
            Path file = ICONS.resolve(name);
            if (!name.matches("[A-Za-z0-9_-]+\\.png") || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] png = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        } finally {
            exchange.close();
        }
    }
}
