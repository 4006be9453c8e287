/*
 * Stand-in for the app's PHP back end (http://203.0.113.10/app/*.php and /tongwei/*.php) and, in sendcode, for the
 * SMS gateway (it only logs the code it would send). Not the real server: a small loopback HTTP server, data in memory.
 * Every answer is one line of text with HTTP 200, as HttpFormClient reads it. The app reaches it when the system
 * property tongwei.server is set (e.g. http://127.0.0.1:8080). Alone: java backend.BackendServer [port]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    /** a student whose last setOnline / uploadChildPosition is older than this counts as offline */
    public static final long OFFLINE_AFTER_MS = 60_000;

    /** one registered phone (parent or student) */
    public static class Account {
        public String role, passwordHash, version;
        public String binding1, binding2;               // parent: bound children (null = none)
        public String latitude, longitude, address;     // student: latest position
        public boolean online, screenOn = true;         // student: setOnline/upload, setValid/setInvalid
        public long lastSeen;
    }

    public final Map<String, Account> users = new HashMap<>();
    public final Map<String, String> sentCodes = new HashMap<>();        // phone -> last code "sent" by SMS
    public final Map<String, List<String>> feedback = new HashMap<>();   // phone -> feedback texts
    public HttpServer server;

    public synchronized BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/", this::handle);
        server.createContext("/tongwei/", this::handle);
        server.start();
        return this;
    }

    // not synchronized: HttpServer.stop waits for a request in progress, which needs this lock to answer
    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** the value for the system property tongwei.server */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + backend.getUrl() + "  (-Dtongwei.server=" + backend.getUrl() + ")");
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String answer = null;
        if (name.endsWith(".php")) {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                answer = answer(name.substring(0, name.length() - 4), form);
            }
            System.out.println("[backend] " + path + " " + form + " -> " + answer);
        }
        byte[] body = (answer == null ? "" : answer + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** the answer line for endpoint name (file name without .php), or null for an unknown endpoint */
    public String answer(String name, Map<String, String> form) {
        String phone = form.get("phone");
        Account me = phone == null ? null : users.get(phone);
        switch (name) {
            case "loginVcode":   // code login: the registered role
                return me == null ? "404" : me.role;
            case "sendcode":
                sentCodes.put(phone, form.get("code"));
                System.out.println("[backend] SMS to " + phone + ": verification code " + form.get("code"));
                return "200";
            case "register": {
                String role = form.get("role");
                if (me != null) return "500";
                if (phone == null || !("parent".equals(role) || "student".equals(role))) return "501";
                Account a = new Account();
                a.role = role;
                users.put(phone, a);
                return "200";
            }
            case "checkBinding":
            case "checkBinding2":
                return me != null && me.binding1 != null ? "200" : "500";
            case "getBinding":
                if (me == null || me.binding1 == null) return "404";
                return me.binding1 + "," + (me.binding2 == null ? "NULL" : me.binding2);
            case "setBinding": {
                if (me == null || !"parent".equals(me.role)) return "500";
                String b1 = none(form.get("binding1")), b2 = none(form.get("binding2"));
                if (!isStudent(b1)) return "404";
                if (b2 != null && !isStudent(b2)) return "405";
                me.binding1 = b1;
                me.binding2 = b2;
                return "200";
            }
            case "uploadChildPosition": {
                if (me == null) return "404";
                String address = form.get("address");
                me.latitude = form.get("latitude");
                me.longitude = form.get("longitude");
                me.address = address == null || address.isEmpty() ? "正在获取" : address;
                seen(me);
                return "200";
            }
            case "setOnline":
                if (me == null) return "404";
                seen(me);
                return "200";
            case "setValid":
            case "setInvalid":
                if (me == null) return "404";
                me.screenOn = name.equals("setValid");
                return "200";
            case "getChildrenPosition": {
                if (me == null || me.binding1 == null) return "404";
                String s1 = childState(me.binding1), s2 = childState(me.binding2);
                if (s1.equals("NULL") && s2.equals("NULL")) return "501";
                if (s1.equals("INVALID") && s2.equals("NULL")) return "only_binding1_online_screenoff";
                if (s1.equals("NULL") && s2.equals("INVALID")) return "only_binding2_online_screenoff";
                return s1 + ":" + s2;
            }
            case "getChildPosition":
                if (me == null || me.binding1 == null) return "404";
                return childState(me.binding1);
            case "uploadMyVersion":
                if (me == null) return "404";
                me.version = form.get("version");
                return "200";
            case "checkVersionMatching": {
                if (me == null || me.binding1 == null || me.version == null) return "404";
                boolean childOlder = false, parentOlder = false, known = false;
                for (String child : new String[]{me.binding1, me.binding2}) {
                    Account c = child == null ? null : users.get(child);
                    if (c == null || c.version == null) continue;
                    known = true;
                    int cmp = compareVersions(c.version, me.version);
                    childOlder |= cmp < 0;
                    parentOlder |= cmp > 0;
                }
                return !known ? "404" : childOlder ? "501" : parentOlder ? "502" : "200";
            }
            case "uploadFeedback": {
                String text = form.get("feedback");
                if (me == null) return "404";
                if (text == null || text.trim().isEmpty()) return "405";
                feedback.computeIfAbsent(phone, k -> new ArrayList<>()).add(text);
                return "200";
            }
            case "modifyPassword":
                if (me == null || me.passwordHash == null || !me.passwordHash.equals(form.get("hashedOldPassword"))) return "404";
                me.passwordHash = form.get("hashedNewPassword");
                return "200";
            case "setNewPassword":
            case "resetPassword": {
                String hash = form.get(name.equals("setNewPassword") ? "hashedNewPassword" : "password");
                if (me == null || hash == null) return "404";
                me.passwordHash = hash;
                return "200";
            }
            default:
                return null;
        }
    }

    /** a bound child as the parent's map reads it: NULL offline, INVALID screen off, else longitude,latitude,address */
    public String childState(String child) {
        Account c = child == null ? null : users.get(child);
        if (c == null || !c.online || System.currentTimeMillis() - c.lastSeen > OFFLINE_AFTER_MS) return "NULL";
        if (!c.screenOn) return "INVALID";
        if (c.longitude == null) return "NULL";   // online, but no position uploaded yet
        return c.longitude + "," + c.latitude + "," + c.address;
    }

    static void seen(Account a) {
        a.online = true;
        a.lastSeen = System.currentTimeMillis();
    }

    boolean isStudent(String phone) {
        Account a = phone == null ? null : users.get(phone);
        return a != null && "student".equals(a.role);
    }

    /** "NULL" or empty = no child */
    static String none(String binding) {
        return binding == null || binding.isEmpty() || binding.equals("NULL") ? null : binding;
    }

    /** numeric comparison by dotted parts: 1.10 > 1.9, 1.0 == 1 */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    static long part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** x-www-form-urlencoded as HttpFormClient writes it ("&a=1&b=2") */
    static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }
}
