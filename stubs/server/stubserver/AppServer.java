package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import plus.sbs.AutoBillPay.Encryptor;

/**
 * stubs/server: the stand-in for the app's server, on this machine. It takes the app's form
 * POSTs (KEY_USERKEY, KEY_DEVICE, KEY_DATA), reads KEY_DATA with the app's own cipher (the
 * HashMap text "{KEY=value, ...}"), checks the session key, and answers JSON, encrypted the same
 * way, from the state in Data. Each area's endpoints live in their own class and register here.
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.AppServer
 */
public class AppServer {

    /** One endpoint: the answer to a call; a Data.Refusal becomes success 0 with its message. */
    public interface Endpoint {
        JSONObject handle(Call call) throws Exception;
    }

    /** What a request carries: its form fields, its decrypted data and the session's user. */
    public static class Call {
        public final Map<String, String> form, data;
        public final Data.User user;
        public final Data db;

        Call(Map<String, String> form, Map<String, String> data, Data.User user, Data db) {
            this.form = form;
            this.data = data;
            this.user = user;
            this.db = db;
        }

        public String get(String key) {
            return data.containsKey(key) ? data.get(key) : form.get(key);
        }

        public int getInt(String key) {
            return Integer.parseInt(get(key).trim());
        }

        public double getDouble(String key) throws Data.Refusal {
            try {
                return Double.parseDouble(get(key).trim());
            } catch (RuntimeException e) {
                throw new Data.Refusal("Invalid " + key);
            }
        }
    }

    public volatile Data db = new Data();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Set<String> open = new HashSet<>(), plain = new HashSet<>();
    private HttpServer http;

    public AppServer() {
        Login.register(this);
        Dashboard.register(this);
        Account.register(this);
        Recharge.register(this);
        International.register(this);
        Services.register(this);
        Histories.register(this);
        Reports.register(this);
        Resellers.register(this);
    }

    /** An endpoint for logged-in users. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** An endpoint that needs no session. */
    public void onOpen(String path, Endpoint endpoint) {
        on(path, endpoint);
        open.add(path);
    }

    /** An endpoint whose answer is plain JSON. */
    public void onPlain(String path, Endpoint endpoint) {
        on(path, endpoint);
        plain.add(path);
    }

    public AppServer start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seeded state. */
    public void reset() {
        db = new Data();
    }

    static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /** Reads the app's HashMap text "{KEY_A=x, KEY_B=y}" back into a map. */
    static Map<String, String> parseData(String text) {
        Map<String, String> data = new HashMap<>();
        String inner = text.trim();
        inner = inner.substring(1, inner.length() - 1);
        for (String entry : inner.split(", (?=[A-Z_]+=)")) {
            int eq = entry.indexOf('=');
            if (eq > 0) data.put(entry.substring(0, eq), entry.substring(eq + 1));
        }
        return data;
    }

    private void serve(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            Map<String, String> form = parseForm(body.toString("UTF-8"));
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            Data db = this.db;
            Data.User user = null;
            synchronized (db) {
                Integer userId = db.sessions.get(form.get("KEY_USERKEY"));
                if (userId != null) user = db.user(userId);
            }
            if (user == null && !open.contains(path)) {
                answer = new JSONObject().put("success", 2).put("error", "Session expired.");
            } else {
                String text = form.get("KEY_DATA");
                Map<String, String> data = text == null ? new HashMap<String, String>()
                        : parseData(new String(new Encryptor().decrypt(text), "UTF-8"));
                try {
                    synchronized (db) {
                        answer = endpoint.handle(new Call(form, data, user, db));
                    }
                } catch (Data.Refusal refusal) {
                    answer = new JSONObject().put("success", 0).put("error", refusal.getMessage());
                }
            }
            String out = plain.contains(path) ? answer.toString() : Encryptor.encode(new Encryptor().encrypt(answer.toString()));
            byte[] bytes = out.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
            exchange.close();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        new AppServer().start(port);
        System.out.println("stubs/server listening on http://localhost:" + port);
    }
}
