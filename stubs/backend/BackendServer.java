// Stands in for the app's own backend, the service behind core/app/ApiService (accounts, invite
// codes, invite coins and the saved data string), which can't be had. It keeps its accounts in
// memory, answers each call with a small JSON object ({"success":true,...} or
// {"success":false,"error":"..."}, what RetrofitManager reads) and also serves the offer-wall
// backend's calls (OfferWallBackend) on the same port, bound to 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    /** Coins credited to a code's owner each time someone enters the code. */
    static final int INVITE_REWARD = 200;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static final class Account {
        final String password;
        final String inviteCode;
        int pendingCoins;
        String data = "";

        Account(String password, String inviteCode) {
            this.password = password;
            this.inviteCode = inviteCode;
        }
    }

    /** Accounts by user name; every handler works on it under the server's lock. */
    private final Map<String, Account> accounts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    interface Action {
        String run(Map<String, String> form);
    }

    private BackendServer(HttpServer server) {
        this.server = server;
        handle("/signup.php", this::signUp);
        handle("/login.php", this::login);
        handle("/getinvite.php", this::getInvite);
        handle("/checkinvite.php", this::checkInvite);
        handle("/invitecoins.php", this::inviteCoins);
        handle("/savedata.php", this::saveData);
        handle("/getdata.php", this::getData);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free one (see getUrl). */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer backend = new BackendServer(http);
            OfferWallBackend.register(http, backend.getUrl());
            http.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        // The server's thread keeps the process running until it is killed.
        System.out.println(backend.getUrl());
    }

    private synchronized String signUp(Map<String, String> form) {
        String user = form.getOrDefault("user", "");
        String pass = form.getOrDefault("pass", "");
        if (user.isEmpty() || pass.isEmpty()) {
            return fail("Please, fill in all the fields!");
        }
        if (accounts.containsKey(user)) {
            return fail("This name is already taken!");
        }
        accounts.put(user, new Account(pass, newInviteCode()));
        return ok();
    }

    private synchronized String login(Map<String, String> form) {
        return account(form) == null ? fail("Wrong name or password!") : ok();
    }

    private synchronized String getInvite(Map<String, String> form) {
        Account account = accounts.get(form.getOrDefault("user", ""));
        return account == null ? fail("Unknown user!") : ok("code", account.inviteCode);
    }

    private synchronized String checkInvite(Map<String, String> form) {
        String code = form.getOrDefault("code", "");
        for (Account account : accounts.values()) {
            if (account.inviteCode.equals(code)) {
                account.pendingCoins += INVITE_REWARD;
                return ok();
            }
        }
        return fail("This invite code doesn't exist!");
    }

    private synchronized String inviteCoins(Map<String, String> form) {
        Account account = account(form);
        if (account == null) {
            return fail("Wrong name or password!");
        }
        int coins = account.pendingCoins;
        account.pendingCoins = 0;
        return ok("coins", coins);
    }

    private synchronized String saveData(Map<String, String> form) {
        Account account = account(form);
        if (account == null) {
            return fail("Wrong name or password!");
        }
        account.data = form.getOrDefault("userdata", "");
        return ok();
    }

    private synchronized String getData(Map<String, String> form) {
        Account account = account(form);
        return account == null ? fail("Wrong name or password!") : ok("data", account.data);
    }

    /** The account named by the form's user, if its pass matches; otherwise null. */
    private Account account(Map<String, String> form) {
        Account account = accounts.get(form.getOrDefault("user", ""));
        return account != null && account.password.equals(form.getOrDefault("pass", "")) ? account : null;
    }

    private String newInviteCode() {
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            boolean taken = false;
            for (Account account : accounts.values()) {
                taken |= account.inviteCode.contentEquals(code);
            }
            if (!taken) {
                return code.toString();
            }
        }
    }

    private static String ok() {
        return reply(true, Map.of());
    }

    private static String ok(String field, Object value) {
        return reply(true, Map.of(field, value));
    }

    private static String fail(String error) {
        return reply(false, Map.of("error", error));
    }

    /** {"success":...} followed by the call's own fields. */
    private static String reply(boolean success, Map<String, Object> fields) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.putAll(fields);
        return GSON.toJson(reply);
    }

    private void handle(String path, Action action) {
        serve(server, path, "application/json", StandardCharsets.UTF_8, action);
    }

    /** Answers each form-encoded request to the path with the action's reply, sent as UTF-8. */
    static void serve(HttpServer server, String path, String type, Charset bodyCharset, Action action) {
        server.createContext(path, exchange -> {
            try {
                byte[] reply = action.run(readForm(exchange, bodyCharset)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
                exchange.sendResponseHeaders(200, reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            } finally {
                exchange.close();
            }
        });
    }

    /**
     * Decodes the form-encoded request body. A charset named in the Content-Type wins over the given
     * one (RequestManager's UrlEncodedFormEntity names none and encodes as ISO-8859-1; Retrofit, UTF-8).
     */
    private static Map<String, String> readForm(HttpExchange exchange, Charset charset) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        Matcher named = Pattern.compile("charset=([^;\\s]+)", Pattern.CASE_INSENSITIVE)
                .matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (named.find() && Charset.isSupported(named.group(1))) {
            charset = Charset.forName(named.group(1));
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString(StandardCharsets.US_ASCII).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), charset),
                        URLDecoder.decode(pair.substring(eq + 1), charset));
            }
        }
        return form;
    }
}
