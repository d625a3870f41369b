/*
 * Stand-in for the app's backend: the API server behind core/ApiUrls (its directory at the settings key apiUrl), the
 * share pages that WebActivity opens, and the UpYun form upload that library/api/upload/FormUploader sends, with the
 * uploaded files served under upyunUrl. A JDK HttpServer on 127.0.0.1 at the port of src/main/res/raw/properties.
 * Users, babies, family members and their permissions, records, favourites and files live in memory; news, knowledge
 * and reminder titles are seeded from stubs/server/seed.json. Requests carry the request class as JSON in "json"
 * (query on GET, form field on POST); answers are the gzip bytes of the JSON text, as GetCallback/PostCallback read.
 */
package com.quavoto.baby.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class ApiServer {
    /** Every key core/ApiUrls reads from the directory. */
    static final String[] KEYS = {"shownewstitle", "editUserInfo", "shownews", "showBabyAttention", "addUser", "addBaby",
            "getKnowledgeTitle", "getNewsTitle", "getRemindTitle", "userAndBabyInfo", "showBabyFirst", "recordBaby",
            "getKnowledgeListPage", "knowledge", "showRecord", "showRecordToday", "editBabyInfo", "showMyCollect",
            "updateMyCollect", "findRecordByType", "findNearDate", "forgetPassword", "bindEmail", "editUserpermissions",
            "deleteRecord", "aboutus", "findNearDateByType", "showBabyRecordByType", "getBabyBase"};
    /** Keys that name HTML pages (under /share/) rather than JSON calls (under /api/). */
    static final Set<String> PAGES = Set.of("shownews", "knowledge", "getKnowledgeListPage", "aboutus");
    static final int PAGE_SIZE = 10;
    static final Gson GSON = new Gson();

    private static ApiServer instance;

    final HttpServer http;
    final String base;
    final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    final Map<String, Map<String, String>> babies = new LinkedHashMap<>();
    /** babyid to (userid to membership: userstatusname, permissions, ifguardian). */
    final Map<String, Map<String, Map<String, String>>> members = new HashMap<>();
    final Map<String, Map<String, String>> records = new LinkedHashMap<>();
    final Map<String, Set<String>> collects = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    JsonObject seed;
    int nextId;

    /** Starts the server once per class loader and returns it; a server left by another class loader is stopped. */
    public static synchronized ApiServer start() {
        if (instance == null) {
            Object old = System.getProperties().get(ApiServer.class.getName());
            if (old instanceof HttpServer) {
                ((HttpServer) old).stop(0);
            }
            try {
                instance = new ApiServer(port());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.getProperties().put(ApiServer.class.getName(), instance.http);
        }
        return instance;
    }

    ApiServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** The port of apiUrl in the app's settings file, 18080 when it can't be read. */
    static int port() {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/res/raw/properties")) {
            p.load(in);
            return URI.create(p.getProperty("apiUrl")).getPort();
        } catch (Exception e) {
            return 18080;
        }
    }

    /** Forgets every user, baby, record, favourite and file and reloads the seed data. */
    public synchronized void reset() {
        users.clear();
        babies.clear();
        members.clear();
        records.clear();
        collects.clear();
        files.clear();
        nextId = 1;
        try {
            seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        synchronized (ApiServer.class) {
            instance = null;
        }
    }

    /** The API directory: status "0" and a URL for every key. */
    public Map<String, Object> directory() {
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : KEYS) {
            map.put(key, base + (PAGES.contains(key) ? "/share/" : "/api/") + key);
        }
        return ok("interfacesMap", map);
    }

    public static void main(String[] args) {
        System.out.println(GSON.toJson(start().directory()));
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api") || path.equals("/api/")) {
                sendJson(ex, directory());
            } else if (path.startsWith("/api/")) {
                Map<String, String> params = params(ex);
                Map<String, String> q = new HashMap<>();
                if (params.get("json") != null && !params.get("json").isBlank()) {
                    for (Map.Entry<String, JsonElement> e : GSON.fromJson(params.get("json"), JsonObject.class).entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            q.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
                Map<String, Object> out;
                synchronized (this) {
                    try {
                        out = call(path.substring(5).split("/"), q);
                    } catch (Fail f) {
                        out = ok("errmsg", f.getMessage());
                        out.put("status", "1");
                    }
                }
                sendJson(ex, out);
            } else if (path.startsWith("/share/")) {
                String html;
                synchronized (this) {
                    html = page(path.substring(7).split("/"), ex.getRequestURI().getQuery());
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=UTF-8", html == null ? "<html><title>404</title></html>".getBytes(StandardCharsets.UTF_8) : html.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/upload") || path.startsWith("/upload/")) {
                upload(ex);
            } else if (path.startsWith("/files/")) {
                path = path.split("!")[0]; // "<file>!200", a thumbnail version, is served as the file
                byte[] data;
                synchronized (this) {
                    data = files.get(path.substring(6));
                }
                String type = path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
                send(ex, data == null ? 404 : 200, type, data == null ? new byte[0] : data);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            Map<String, Object> out = ok("errmsg", String.valueOf(e));
            out.put("status", "-1");
            sendJson(ex, out);
        } finally {
            ex.close();
        }
    }

    /** Query parameters and, unless the body is multipart, the url-encoded form fields. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), map);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            decodeForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), map);
        }
        return map;
    }

    static void decodeForm(String s, Map<String, String> map) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static void sendJson(HttpExchange ex, Map<String, Object> out) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
        send(ex, 200, "text/plain; charset=ISO-8859-1", bytes.toByteArray());
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---------------------------------------------------------------- the calls

    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    static void check(boolean condition, String errmsg) {
        if (!condition) {
            throw new Fail(errmsg);
        }
    }

    /** Status "0" and the given keys and values; null values are left out of the JSON. */
    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "0");
        for (int i = 0; i < kv.length; i += 2) {
            out.put((String) kv[i], kv[i + 1]);
        }
        return out;
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null && !kv[i + 1].isEmpty()) {
                m.put(kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    static String s(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v.trim();
    }

    Map<String, Object> call(String[] seg, Map<String, String> q) {
        switch (seg[0]) {
            case "addUser": return addUser(q);
            case "forgetPassword":
                check(userBy("email", s(q, "email")) != null || userBy("account", s(q, "email")) != null, "该邮箱未注册");
                return ok();
            case "bindEmail": return bindEmail(q);
            case "userAndBabyInfo": return userAndBabyInfo(q);
            case "editUserInfo": return editUserInfo(q);
            case "addBaby": return addBaby(q);
            case "editBabyInfo": return editBabyInfo(q);
            case "showBabyAttention": return showBabyAttention(q);
            case "editUserpermissions": return editUserpermissions(q);
            case "recordBaby": return recordBaby(q);
            case "deleteRecord": return deleteRecord(q);
            case "showRecord": return ok("operates", recordsOf(baby(q), r -> day(r).equals(s(q, "recorddate"))));
            case "showBabyRecordByType": return ok("operates", recordsOf(baby(q), r -> day(r).equals(s(q, "recorddate")) && r.get("operatetype").equals(s(q, "operatetype"))));
            case "showRecordToday": return showRecordToday(q);
            case "findNearDate": return nearDates(recordsOf(baby(q), r -> true));
            case "findNearDateByType": return nearDates(recordsOf(baby(q), r -> r.get("operatetype").equals(s(q, "operatetype"))));
            case "findRecordByType":
                Set<String> seen = new HashSet<>();
                return ok("operates", recordsOf(baby(q), r -> seen.add(r.get("operatetype"))));
            case "showBabyFirst": return showBabyFirst(q);
            case "getRemindTitle": return getRemindTitle(q);
            case "getKnowledgeTitle": return ok("list", items("knowledgeTypes"));
            case "getNewsTitle": return newsPage(news(null), 1, 5);
            case "shownewstitle": return newsPage(news(seg.length > 2 ? seg[2] : null), seg.length > 1 ? Integer.parseInt(seg[1]) : 1, PAGE_SIZE);
            case "showMyCollect": return showMyCollect(q);
            case "updateMyCollect": return updateMyCollect(q);
            case "getBabyBase":
                JsonElement link = seed.getAsJsonObject("base").get(s(q, "lb"));
                check(link != null, "没有这项配置");
                return ok("content", base + link.getAsString());
            default: throw new Fail("未知接口 " + seg[0]);
        }
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    Map<String, String> userBy(String key, String value) {
        return users.values().stream().filter(u -> !value.isEmpty() && value.equalsIgnoreCase(u.get(key))).findFirst().orElse(null);
    }

    Map<String, String> user(Map<String, String> q) {
        Map<String, String> u = users.get(s(q, "userid"));
        check(u != null, "用户不存在");
        return u;
    }

    Map<String, String> baby(Map<String, String> q) {
        Map<String, String> b = babies.get(s(q, "babyid"));
        check(b != null, "宝宝不存在");
        return b;
    }

    Map<String, Map<String, String>> membersOf(Map<String, String> baby) {
        return members.computeIfAbsent(baby.get("babyid"), k -> new LinkedHashMap<>());
    }

    /** Fails unless the user is in the baby's family with permission "2". */
    void mayEdit(Map<String, String> baby, String userid, String errmsg) {
        Map<String, String> m = membersOf(baby).get(userid);
        check(m != null && "2".equals(m.get("permissions")), errmsg);
    }

    void join(Map<String, String> baby, Map<String, String> user, String relation, String permissions, String guardian) {
        Map<String, String> m = membersOf(baby).computeIfAbsent(user.get("userid"), k -> map("permissions", permissions, "ifguardian", guardian));
        m.put("userstatusname", relation);
        user.put("babyid", baby.get("babyid"));
    }

    Map<String, String> newUser(String... kv) {
        Map<String, String> u = map(kv);
        u.put("userid", newId());
        users.put(u.get("userid"), u);
        return u;
    }

    /**
     * Sign-up (iflogin "2"), third-party login by uid (iflogin "1" creates the user), login by account and password,
     * each optionally following a baby by its invite code sent as babyid (ifguardian "2" with a relation).
     */
    Map<String, Object> addUser(Map<String, String> q) {
        String account = s(q, "account");
        String uid = s(q, "uid");
        Map<String, String> follow = null;
        if ("2".equals(s(q, "ifguardian")) && !s(q, "babyid").isEmpty()) {
            follow = babies.values().stream().filter(b -> b.get("babygzm").equalsIgnoreCase(s(q, "babyid"))).findFirst().orElse(null);
            check(follow != null, "邀请码不存在");
        }
        Map<String, String> u;
        if ("2".equals(s(q, "iflogin"))) {
            check(!account.isEmpty() && !s(q, "password").isEmpty(), "账号和密码不能为空");
            check(userBy("account", account) == null, "该账号已被注册");
            u = newUser("account", account, "password", s(q, "password"), "username", account);
        } else if (!uid.isEmpty()) {
            u = userBy("uid", uid);
            if (u == null) {
                check("1".equals(s(q, "iflogin")), "用户不存在");
                u = newUser("uid", uid, "username", s(q, "name"), "userpic", s(q, "pic"));
            }
        } else {
            u = userBy("account", account);
            check(u != null, "账号不存在");
            check(u.get("password").equals(s(q, "password")), "密码错误");
        }
        if (!s(q, "token").isEmpty()) {
            u.put("token", s(q, "token"));
        }
        if (follow != null) {
            join(follow, u, s(q, "userstatusname"), "1", "2");
        }
        return ok("userid", u.get("userid"), "baby_baby", u.get("babyid") == null ? null : map("babyid", u.get("babyid")));
    }

    Map<String, Object> bindEmail(Map<String, String> q) {
        Map<String, String> u = user(q);
        String email = s(q, "email");
        Map<String, String> other = userBy("email", email) != null ? userBy("email", email) : userBy("account", email);
        check(!email.isEmpty() && (other == null || other == u), "该邮箱已被使用");
        u.put("email", email);
        return ok();
    }

    /** The user's profile and, for a baby the user follows, the baby and the user's place in its family. */
    Map<String, Object> userAndBabyInfo(Map<String, String> q) {
        Map<String, String> u = user(q);
        Map<String, Object> out = ok("userid", u.get("userid"), "username", u.get("username"), "userpic", u.get("userpic"), "email", u.get("email"),
                "usercollectcount", String.valueOf(collects.getOrDefault(u.get("userid"), Set.of()).size()));
        if (!s(q, "babyid").isEmpty()) {
            Map<String, String> b = baby(q);
            Map<String, String> m = membersOf(b).get(u.get("userid"));
            check(m != null, "您还没有关注这个宝宝");
            u.put("babyid", b.get("babyid"));
            out.putAll(ok("babyid", b.get("babyid"), "babyname", b.get("name"), "babysex", b.get("sex"), "babybirthday", b.get("birthday"),
                    "babypic", b.get("pic"), "babygzm", b.get("babygzm"), "userstatusname", m.get("userstatusname"),
                    "userpermissions", m.get("permissions"), "userifguardian", m.get("ifguardian"), "friendcount", String.valueOf(membersOf(b).size())));
        }
        return out;
    }

    /** Name and picture of the user, and the user's relation to the baby. */
    Map<String, Object> editUserInfo(Map<String, String> q) {
        Map<String, String> u = user(q);
        u.putAll(map("username", s(q, "username"), "userpic", s(q, "userpic")));
        Map<String, String> m = babies.containsKey(s(q, "babyid")) ? membersOf(baby(q)).get(u.get("userid")) : null;
        if (m != null) {
            m.putAll(map("userstatusname", s(q, "userstatusname")));
        }
        return ok();
    }

    /** A new baby with a new invite code; its creator is its guardian ("1") with permission "2". */
    Map<String, Object> addBaby(Map<String, String> q) {
        Map<String, String> u = user(q);
        check(!s(q, "name").isEmpty() && !s(q, "birthday").isEmpty(), "请填写宝宝的名字和生日");
        StringBuilder code = new StringBuilder();
        do {
            code.setLength(0);
            for (int i = 0; i < 6; i++) {
                code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            }
        } while (babies.values().stream().anyMatch(b -> b.get("babygzm").contentEquals(code)));
        Map<String, String> b = map("babyid", newId(), "name", s(q, "name"), "sex", s(q, "sex"), "birthday", s(q, "birthday"),
                "pic", s(q, "babypic"), "babygzm", code.toString());
        babies.put(b.get("babyid"), b);
        join(b, u, s(q, "userstatusname"), "2", "1");
        return ok("babyid", b.get("babyid"), "babygzm", b.get("babygzm"));
    }

    Map<String, Object> editBabyInfo(Map<String, String> q) {
        Map<String, String> b = baby(q);
        mayEdit(b, s(q, "userid"), "您没有对宝宝的修改权限");
        b.putAll(map("name", s(q, "babyname"), "sex", s(q, "babysex"), "birthday", s(q, "babybirthday"), "pic", s(q, "babypic")));
        return ok();
    }

    Map<String, Object> showBabyAttention(Map<String, String> q) {
        List<Map<String, String>> list = new ArrayList<>();
        membersOf(baby(q)).forEach((id, m) -> list.add(map("userid", id, "name", users.get(id).get("username"), "pic", users.get(id).get("userpic"),
                "userstatusname", m.get("userstatusname"), "permissions", m.get("permissions"), "ifguardian", m.get("ifguardian"))));
        return ok("attentions", list);
    }

    /** Permission "2" (may record and edit) is held by one member at a time; granting it takes it from the others. */
    Map<String, Object> editUserpermissions(Map<String, String> q) {
        Map<String, Map<String, String>> family = membersOf(baby(q));
        Map<String, String> m = family.get(s(q, "userid"));
        check(m != null, "该用户没有关注这个宝宝");
        if ("2".equals(s(q, "userpermissions"))) {
            family.values().forEach(o -> o.put("permissions", "1"));
        }
        m.put("permissions", s(q, "userpermissions"));
        return ok();
    }

    // ---------------------------------------------------------------- records

    static String day(Map<String, String> r) {
        return r.get("begintime").length() >= 10 ? r.get("begintime").substring(0, 10) : "";
    }

    /** The baby's records that match, newest first. */
    List<Map<String, String>> recordsOf(Map<String, String> baby, Predicate<Map<String, String>> p) {
        List<Map<String, String>> list = new ArrayList<>(records.values());
        list.sort(Comparator.comparing((Map<String, String> r) -> r.get("begintime")).thenComparing(r -> Integer.parseInt(r.get("iD"))).reversed());
        list.removeIf(r -> !r.get("babyid").equals(baby.get("babyid")) || !p.test(r));
        return list;
    }

    Map<String, String> openSleep(Map<String, String> baby) {
        List<Map<String, String>> open = recordsOf(baby, r -> "8".equals(r.get("operatetype")) && r.get("endtime") == null);
        return open.isEmpty() ? null : open.get(0);
    }

    /** A new record (content defaults to the volume in ml); a sleep (type 8) while one is open ends that one instead. */
    Map<String, Object> recordBaby(Map<String, String> q) {
        Map<String, String> b = baby(q);
        mayEdit(b, s(q, "userid"), "您没有记录宝宝的权限");
        check(!s(q, "operatetype").isEmpty(), "记录类型不能为空");
        String begin = s(q, "begintime").isEmpty() ? s(q, "operatetime") : s(q, "begintime");
        Map<String, String> sleep = openSleep(b);
        if ("8".equals(s(q, "operatetype")) && sleep != null) {
            sleep.put("endtime", begin);
            return ok("recordid", sleep.get("iD"));
        }
        Map<String, String> r = map("iD", newId(), "babyid", b.get("babyid"), "userid", s(q, "userid"), "operatetype", s(q, "operatetype"),
                "operatetime", s(q, "operatetime"), "begintime", begin, "volume", s(q, "volume"), "babypic", s(q, "babypic"),
                "content", s(q, "content").isEmpty() && !s(q, "volume").isEmpty() ? s(q, "volume") + "ml" : s(q, "content"));
        records.put(r.get("iD"), r);
        return ok("recordid", r.get("iD"));
    }

    /** The record's author or the member holding permission "2" may delete it. */
    Map<String, Object> deleteRecord(Map<String, String> q) {
        Map<String, String> b = baby(q);
        Map<String, String> r = records.get(s(q, "recordid"));
        check(r != null && r.get("babyid").equals(b.get("babyid")), "记录不存在");
        if (!r.get("userid").equals(s(q, "userid"))) {
            mayEdit(b, s(q, "userid"), "您没有删除这条记录的权限");
        }
        records.remove(r.get("iD"));
        return ok();
    }

    /** Today's count per type, the volumes of types 2-4, the last time of types 9 and 10, sleeptype "2" while asleep. */
    Map<String, Object> showRecordToday(Map<String, String> q) {
        Map<String, String> b = baby(q);
        String today = LocalDate.now().toString();
        List<Map<String, String>> list = recordsOf(b, r -> day(r).equals(today));
        Map<String, Object> out = ok("listcount", String.valueOf(list.size()), "sleeptype", openSleep(b) != null ? "2" : "1");
        for (int t = 1; t <= 10; t++) {
            String type = String.valueOf(t);
            List<Map<String, String>> ofType = list.stream().filter(r -> type.equals(r.get("operatetype"))).toList();
            out.put("type" + t + "Count", String.valueOf(ofType.size()));
            if (t >= 2 && t <= 4) {
                out.put("type" + t + "_ml", String.valueOf(ofType.stream().mapToInt(r -> amount(r.get("volume"))).sum()));
            }
            if ((t == 9 || t == 10) && !ofType.isEmpty() && ofType.get(0).get("begintime").length() >= 16) {
                out.put("type" + t + "_time", ofType.get(0).get("begintime").substring(11, 16));
            }
        }
        return out;
    }

    static int amount(String volume) {
        String digits = volume == null ? "" : volume.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The dates (yyyy-MM-dd) that have records, oldest first. */
    static Map<String, Object> nearDates(List<Map<String, String>> list) {
        Set<String> dates = new TreeSet<>();
        list.forEach(r -> dates.add(day(r)));
        List<Map<String, String>> out = new ArrayList<>();
        dates.forEach(d -> out.add(map("det", d)));
        return ok("list", out);
    }

    /** One page of the records of a type (all types when none is given), with allcount = the number of pages. */
    Map<String, Object> showBabyFirst(Map<String, String> q) {
        String type = s(q, "operatetype");
        List<Map<String, String>> list = recordsOf(baby(q), r -> type.isEmpty() || type.equals(r.get("operatetype")));
        int page = s(q, "nowpage").isEmpty() ? 1 : Integer.parseInt(s(q, "nowpage"));
        return ok("operates", list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE)),
                "allcount", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    // ---------------------------------------------------------------- seeded content

    List<Map<String, String>> items(String name) {
        List<Map<String, String>> list = new ArrayList<>();
        seed.getAsJsonArray(name).forEach(e -> {
            Map<String, String> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(f -> m.put(f.getKey(), f.getValue().getAsString()));
            list.add(m);
        });
        return list;
    }

    Map<String, String> item(String name, String id) {
        return items(name).stream().filter(m -> m.get("iD").equals(id)).findFirst().orElse(null);
    }

    /** Reminders up to a month ahead of the baby's age, the nearest first, at most five. */
    Map<String, Object> getRemindTitle(Map<String, String> q) {
        Period age = Period.between(LocalDate.parse(baby(q).get("birthday")), LocalDate.now());
        int days = age.getYears() * 365 + age.getMonths() * 30 + age.getDays();
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : items("reminders")) {
            if (Integer.parseInt(r.get("year")) * 365 + Integer.parseInt(r.get("month")) * 30 + Integer.parseInt(r.get("day")) <= days + 30) {
                list.add(0, r);
            }
        }
        return ok("list", list.subList(0, Math.min(5, list.size())));
    }

    /** News of a type (all when null), newest first, without the article text. */
    List<Map<String, String>> news(String type) {
        List<Map<String, String>> list = items("news");
        list.removeIf(n -> type != null && !type.equals(n.get("type")));
        list.forEach(n -> n.remove("content"));
        list.sort(Comparator.comparing((Map<String, String> n) -> n.get("opentime")).reversed());
        return list;
    }

    static Map<String, Object> newsPage(List<Map<String, String>> list, int page, int size) {
        return ok("list", list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)), "allpage", (list.size() + size - 1) / size);
    }

    Map<String, Object> showMyCollect(Map<String, String> q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String id : collects.getOrDefault(user(q).get("userid"), Set.of())) {
            list.add(map("iD", id, "title", item("knowledge", id).get("title"), "piclink", item("knowledge", id).get("piclink")));
        }
        return ok("knowledges", list);
    }

    /** crud "1" adds the knowledge item to the user's favourites, "0" removes it; the id may carry the page's query. */
    Map<String, Object> updateMyCollect(Map<String, String> q) {
        Map<String, String> u = user(q);
        String id = s(q, "cid").replaceAll("\\?.*", "");
        check(item("knowledge", id) != null, "文章不存在");
        check("1".equals(s(q, "crud")) || "0".equals(s(q, "crud")), "未知操作");
        Set<String> set = collects.computeIfAbsent(u.get("userid"), k -> new LinkedHashSet<>());
        if ("1".equals(s(q, "crud"))) {
            set.add(id);
        } else {
            set.remove(id);
        }
        return ok();
    }

    // ---------------------------------------------------------------- pages

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    String page(String[] seg, String query) {
        String id = seg.length > 1 ? seg[1] : "";
        switch (seg[0]) {
            case "shownews": {
                Map<String, String> n = item("news", id);
                return n == null ? null : html(n.get("title"), "<p>" + n.get("newsource") + " " + n.get("opentime") + "</p><p>" + n.get("content") + "</p>");
            }
            case "knowledge": {
                Map<String, String> k = item("knowledge", id);
                return k == null ? null : html(k.get("title"), "<p>" + k.get("content") + "</p>");
            }
            case "getKnowledgeListPage": {
                Map<String, String> type = item("knowledgeTypes", id);
                if (type == null) {
                    return null;
                }
                StringBuilder sb = new StringBuilder("<ul>");
                for (Map<String, String> k : items("knowledge")) {
                    if (k.get("type").equals(type.get("type"))) {
                        sb.append("<li><a href=\"").append(base).append("/share/knowledge/").append(k.get("iD")).append("?newopen=1\">").append(k.get("title")).append("</a></li>");
                    }
                }
                return html(type.get("typeName"), sb.append("</ul>").toString());
            }
            case "aboutus":
                return html("关于我们", "<p>番茄宝宝：记录宝宝成长的每一天。</p><p>版本 " + (query == null ? "" : query.replaceAll(".*v=([^&]*).*", "$1")) + "</p>");
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- upload

    /**
     * The UpYun form upload at /upload (or /upload/<bucket>): multipart fields "policy" (base64 JSON whose "save-key" is
     * the path to save under; a URL under upyunUrl counts by its path below /files) or "save-key", and "file". Answers
     * code 200 and the saved path in "url"; the file is then served at upyunUrl + that path.
     */
    void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        if (type != null && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
            for (String part : body.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                String name = headers.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) {
                    fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                }
                fields.put(name, value);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if (fields.get("file") == null) {
            out.put("code", 400);
            out.put("message", "no file");
            send(ex, 400, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = fields.getOrDefault("save-key", "");
        // Only save-key is read from the policy in this stub, and the signature, expiration and
        // bucket are never checked. A form that is not multipart or has no policy still saves.
        // UpYun rejects a form upload whose signature does not match or whose policy has expired.
        if (fields.get("policy") != null) {
            try {
                JsonObject policy = GSON.fromJson(new String(Base64.getDecoder().decode(fields.get("policy").trim()), StandardCharsets.UTF_8), JsonObject.class);
                key = policy.has("save-key") ? policy.get("save-key").getAsString() : key;
            } catch (RuntimeException e) {
                // not base64 JSON: the key stays as given
            }
        }
        key = key.replaceFirst("^https?://[^/]*", "").replaceFirst("^/?(files/)?", "/");
        synchronized (this) {
            if (key.equals("/")) {
                // With no save-key this stub still saves, under the next id and the part's file
                // name, so a seventh id and photo.jpg give /7-photo.jpg. UpYun requires save-key
                // in the policy.
                key = "/" + newId() + "-" + (fileName == null ? "file" : fileName);
            }
            // Uploaded files are kept only in this server's memory, and reset() drops them. UpYun
            // keeps them in the bucket.
            files.put(key, fields.get("file").getBytes(StandardCharsets.ISO_8859_1));
        }
        out.put("code", 200);
        out.put("message", "ok");
        out.put("url", key);
        out.put("time", System.currentTimeMillis() / 1000);
        send(ex, 200, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }
}
