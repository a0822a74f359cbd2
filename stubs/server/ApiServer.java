package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A stand-in for the step-counter app's backend API server. It also stands in for the SMS
 * gateway (verification codes are printed on System.out and readable via {@link #lastCode})
 * and for WeChat's OAuth code-to-identity exchange (identities are derived from the code).
 * All state is kept in memory; every answer is computed from the requests seen since start.
 * Run standalone with {@code java stubs/server/ApiServer.java [port]} (default 8080).
 */
public final class ApiServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final int[] SIGNIN_REWARD = {10, 20, 30, 40, 50, 60, 100};

    private static final class User {
        final String id;
        String imei, mobile, unionId, wxNick;
        int gold, steps, stepsUsed, signDays;
        LocalDate stepsDay, lastSign;
        final Set<Integer> claimed = new HashSet<>(); // claimed lucky bubbles (k) of stepsDay
        User(String id) { this.id = id; }
    }

    private static final class Trade {
        final String id; final User owner; final int amount; boolean doubled;
        Trade(String id, User owner, int amount) { this.id = id; this.owner = owner; this.amount = amount; }
    }

    private record Task(String id, String title, int price, boolean daily) {}

    private static final class TaskLog {
        final String id; final Task task; final User user; int status = 1; LocalDate day = LocalDate.now();
        TaskLog(String id, Task task, User user) { this.id = id; this.task = task; this.user = user; }
    }

    private record Html(String text) {}

    private static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> secrets = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Trade> trades = new HashMap<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<String, TaskLog> logs = new LinkedHashMap<>();
    private final Map<String, String> smsInbox = new HashMap<>(); // last code sent, per mobile
    private final Map<String, String> smsValid = new HashMap<>(); // codes not yet used, per mobile
    private int nextUser, nextTrade, nextLog;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        for (Task t : List.of(new Task("task1", "手机绑定", 500, false),
                new Task("task2", "每日分享", 100, true), new Task("task3", "激励视频", 200, true))) {
            tasks.put(t.id(), t);
        }
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to that number (the test's "SMS inbox"), or null. */
    public synchronized String lastCode(String mobile) { return smsInbox.get(mobile); }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer listening on http://127.0.0.1:" + server.port() + "/");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = JSON, body;
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
            Object result;
            synchronized (this) { result = route(ex.getRequestMethod(), path, p, token); }
            if (result instanceof Html h) { type = HTML; body = h.text(); } else body = json(result);
        } catch (Fail f) {
            status = f.status;
            body = json(obj("code", f.status, "message", f.getMessage()));
        } catch (IllegalArgumentException e) { // malformed %-escapes or numbers
            status = 400;
            body = json(obj("code", 400, "message", "bad request"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = json(obj("code", 500, "message", "internal error"));
        }
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    private static String req(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) throw new Fail(400, "missing " + name);
        return v;
    }

    private static void checkHash(boolean ok) { if (!ok) throw new Fail(403, "bad hash"); }

    // ---- routing ----

    private Object route(String method, String path, Map<String, String> p, String token) {
        switch (method + " " + path) {
            case "GET conf/imeiLogin", "GET conf/task-steps", "GET conf/task": {
                String key = path.substring("conf/".length());
                return obj("_id", key, "val", obj("secret", secret(key)));
            }
            case "GET conf/task-signin": {
                List<Integer> reward = new ArrayList<>();
                for (int r : SIGNIN_REWARD) reward.add(r);
                return obj("_id", "task-signin", "val", obj("reward", reward));
            }
            case "POST imeiLogin": {
                String imei = req(p, "imei"), time = req(p, "time");
                checkHash(sha1(secret("imeiLogin") + imei + time).equals(p.get("hash")));
                User u = visitor(imei);
                return obj("_id", u.id, "accessToken", login(u));
            }
            case "GET account/captcha": {
                String mobile = req(p, "mobile"), code = String.format("%06d", random.nextInt(1_000_000));
                smsInbox.put(mobile, code);
                smsValid.put(mobile, code);
                System.out.println("SMS to " + mobile + ": " + code);
                System.out.flush();
                return obj("success", 0);
            }
            case "POST codeLogin": return codeLogin(p);
            case "GET wxauth/WX_APP_ID": {
                String code = req(p, "code"), unionId = unionIdOf(code);
                User u = users.values().stream().filter(x -> unionId.equals(x.unionId)).findFirst().orElse(null);
                if (u == null) { u = newUser(null); u.unionId = unionId; u.wxNick = "微信" + code; }
                return obj("_id", u.id, "accessToken", login(u));
            }
            default: break;
        }
        boolean known = method.equals("GET") && (path.startsWith("unbind/") || Set.of("users/info",
                "task-steps/up", "task-steps/take", "task-trade/double", "task-wallet/info", "task-signin/signinList",
                "task-signin/signin", "task/list", "task/get", "task/report", "users/wxbind", "withdraw").contains(path));
        if (!known) throw new Fail(404, "not found");
        User u = token == null ? null : tokens.get(token);
        if (u == null) throw new Fail(401, "unauthorized");
        if (path.startsWith("unbind/")) {
            if (!u.id.equals(path.substring("unbind/".length()))) throw new Fail(403, "not your account");
            u.unionId = null;
            u.wxNick = null;
            return obj("success", 0);
        }
        switch (path) {
            case "users/info": {
                Map<String, Object> m = obj("_id", u.id, "nickname", u.unionId != null ? u.wxNick : "游客" + u.id,
                        "avatar", null, "mobile", u.mobile, "unionId", u.unionId);
                if (u.unionId != null) m.put("wechat", List.of(obj("nickname", u.wxNick)));
                return m;
            }
            case "task-steps/up": {
                String steps = req(p, "steps"), time = req(p, "time");
                checkHash(sha1(secret("task-steps") + u.id + steps + time).equals(p.get("hash")));
                int n = Integer.parseInt(steps);
                stepsToday(u);
                u.steps = Math.max(u.steps, n);
                List<Integer> lucky = new ArrayList<>();
                for (int k = 1; k <= u.steps / 1000 && lucky.size() < 3; k++) if (!u.claimed.contains(k)) lucky.add(10 * k);
                return obj("lucky", lucky);
            }
            case "task-steps/take": return take(u, p);
            case "task-trade/double": {
                Trade t = trades.get(req(p, "_id"));
                if (t == null) throw new Fail(404, "unknown trade");
                if (t.owner != u) throw new Fail(403, "not your trade");
                if (t.doubled) throw new Fail(409, "already doubled");
                t.doubled = true;
                Trade d = credit(u, t.amount);
                d.doubled = true; // a doubling cannot itself be doubled
                return obj("code", 200, "num", d.amount, "_id", d.id);
            }
            case "task-wallet/info": return obj("total", u.gold);
            case "task-signin/signinList": {
                LocalDate today = LocalDate.now();
                boolean signed = today.equals(u.lastSign);
                int days = signed || today.minusDays(1).equals(u.lastSign) ? u.signDays : 0;
                return obj("days", days, "status", signed ? 1 : 0);
            }
            case "task-signin/signin": {
                LocalDate today = LocalDate.now();
                if (today.equals(u.lastSign)) return obj("code", 500, "message", "今日已签到");
                u.signDays = today.minusDays(1).equals(u.lastSign) && u.signDays < 7 ? u.signDays + 1 : 1;
                u.lastSign = today;
                return credited(u, SIGNIN_REWARD[(u.signDays - 1) % 7]);
            }
            case "task/list": {
                List<Object> data = new ArrayList<>();
                for (Task t : tasks.values()) {
                    TaskLog l = latestLog(u, t, false);
                    data.add(obj("_id", t.id(), "title", t.title(), "price", t.price(), "log", l == null ? null : obj("status", l.status)));
                }
                return obj("data", data);
            }
            case "task/get": {
                Task t = tasks.get(req(p, "_id"));
                if (t == null) throw new Fail(404, "unknown task");
                TaskLog l = new TaskLog("l" + ++nextLog, t, u);
                logs.put(l.id, l);
                return obj("_id", l.id);
            }
            case "task/report": {
                TaskLog l = logs.get(p.get("taskLogId"));
                boolean ok = l != null && u.id.equals(p.get("_id"))
                        && sha1(secret("task") + u.id + l.id).equals(p.get("hash"))
                        && l.user == u && l.status == 1 && latestLog(u, l.task, true) == null;
                if (!ok) return obj("success", 1);
                l.status = 2;
                l.day = LocalDate.now();
                credit(u, l.task.price());
                return obj("success", 0);
            }
            case "users/wxbind": {
                String code = req(p, "code"), unionId = unionIdOf(code);
                if (users.values().stream().anyMatch(x -> x != u && unionId.equals(x.unionId))) return obj("success", 1);
                u.unionId = unionId;
                u.wxNick = "微信" + code;
                return obj("success", 0);
            }
            case "withdraw": {
                BigDecimal yuan = BigDecimal.valueOf(u.gold, 4).stripTrailingZeros();
                if (yuan.scale() < 2) yuan = yuan.setScale(2);
                return new Html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>提现</title></head>\n<body><h1>提现</h1>\n"
                        + "<p>金币：" + u.gold + "</p>\n<p>可提现：" + yuan.toPlainString() + "元</p>\n</body></html>\n");
            }
            default: throw new Fail(404, "not found");
        }
    }

    // ---- domain helpers ----

    private Object codeLogin(Map<String, String> p) {
        String mobile = req(p, "mobile"), code = p.get("code");
        if (code == null || !code.equals(smsValid.get(mobile))) return obj("success", 1);
        User u = users.values().stream().filter(x -> mobile.equals(x.mobile)).findFirst().orElse(null);
        if (u == null) {
            u = visitor(req(p, "imei"));
            u.mobile = mobile;
        }
        smsValid.remove(mobile);
        return obj("success", 0, "accessToken", login(u));
    }

    private Object take(User u, Map<String, String> p) {
        stepsToday(u);
        String type = req(p, "type");
        if (type.equals("stage")) {
            int n = (u.steps - u.stepsUsed) / 100;
            if (n <= 0) return obj("code", 500, "message", "无可赠送金额");
            u.stepsUsed += n * 100;
            return credited(u, n);
        }
        if (type.equals("lucky")) {
            int n;
            try { n = Integer.parseInt(p.getOrDefault("num", "")); } catch (NumberFormatException e) { n = -1; }
            if (n > 0 && n % 10 == 0 && n / 10 <= u.steps / 1000 && u.claimed.add(n / 10)) return credited(u, n);
            return obj("code", 500, "message", "没有可领取的幸运气泡");
        }
        throw new Fail(400, "unknown type");
    }

    /** Resets the user's step counters when the day has changed. */
    private static void stepsToday(User u) {
        LocalDate today = LocalDate.now();
        if (today.equals(u.stepsDay)) return;
        u.stepsDay = today;
        u.steps = u.stepsUsed = 0;
        u.claimed.clear();
    }

    /** The user's latest log of the task (daily tasks: today's only), or only done logs when doneOnly. */
    private TaskLog latestLog(User u, Task t, boolean doneOnly) {
        TaskLog found = null;
        LocalDate today = LocalDate.now();
        for (TaskLog l : logs.values()) {
            if (l.user == u && l.task == t && (!t.daily() || l.day.equals(today)) && (!doneOnly || l.status == 2)) found = l;
        }
        return found;
    }

    private User newUser(String imei) {
        User u = new User("u" + ++nextUser);
        u.imei = imei;
        users.put(u.id, u);
        return u;
    }

    private User visitor(String imei) {
        return users.values().stream().filter(x -> imei.equals(x.imei)).findFirst().orElseGet(() -> newUser(imei));
    }

    private String login(User u) {
        String token = hex(16);
        tokens.put(token, u);
        return token;
    }

    private Trade credit(User u, int amount) {
        Trade t = new Trade("t" + ++nextTrade, u, amount);
        trades.put(t.id, t);
        u.gold += amount;
        return t;
    }

    private Object credited(User u, int amount) {
        Trade t = credit(u, amount);
        return obj("code", 200, "num", amount, "_id", t.id);
    }

    private String secret(String key) { return secrets.computeIfAbsent(key, k -> hex(16)); }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /**
     * Each distinct code gives its own union ID, and the same code may be passed any number of
     * times and always gives the same ID. WeChat's OAuth exchange works the other way: each code
     * can be used only once, and a user gets the same unionid whatever code was used.
     */
    private static String unionIdOf(String code) { return "union-" + sha1(code).substring(0, 16); }

    static String sha1(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- tiny JSON writer ----

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map<?, ?> m) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                sb.append(sep);
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof Collection<?> c) {
            sb.append('[');
            String sep = "";
            for (Object o : c) {
                sb.append(sep);
                write(sb, o);
                sep = ",";
            }
            sb.append(']');
        } else {
            quote(sb, v.toString());
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                case '\b' -> sb.append("\\b");
                case '\f' -> sb.append("\\f");
                default -> {
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c); // non-ASCII passes through, encoded as UTF-8 on output
                }
            }
        }
        sb.append('"');
    }
}
