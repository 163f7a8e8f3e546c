// Stand-in for the company's server (its real one can't be had), used by tests and the start command.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain stand-in for the app's server: an in-memory store seeded from seed.json, answering in
 * the app's envelope
 * {"message":{"type":"success"|"error","content":"…"},"data":…,"pageModel":{…}} (pageModel only on
 * paged lists). Every answer is computed from the request and the store.
 *
 * <p>Paths: the app sends root + "app/" + path, and a few whole addresses as root + path; both
 * arrive here as the same relative path ("member/view.jhtml"). To add a path, write a handler
 * method and register it in {@link #routes()}; an area's paths may stand in a class of their own
 * (OrderRoutes, …) that puts them into {@link #routes} and is created at the end of routes(). Paths starting with "member/" need a session
 * (cookie JSESSIONID, set by login); without one they answer error "请先登录". Unknown paths answer
 * HTTP 404.
 */
public class StubServer {

    /** Answers one request with an envelope (see {@link #ok}, {@link #error}, {@link #page}). */
    interface Handler {
        JsonObject handle(Request r) throws Exception;
    }

    private static final String SESSION_COOKIE = "JSESSIONID";

    private final HttpServer http;
    private final ExecutorService executor;
    final Map<String, Handler> routes = new LinkedHashMap<>();
    /** The data, as parsed from seed.json; handlers read and change it (under the server's lock). */
    final JsonObject store;
    /** Session token → signed-in account id. */
    private final Map<String, Long> sessions = new HashMap<>();
    /** Mobile → the SMS code last sent to it. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Mobile → the SMS code last sent to it for a registration (register/send_mobile). */
    private final Map<String, String> registerCodes = new HashMap<>();
    /** Mobile → the SMS code last sent to it for a password reset (passwordnew/send_mobile). */
    final Map<String, String> resetCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Kept files (uploads): path under root() → bytes; a GET of root() + path answers them. */
    final Map<String, byte[]> files = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = loadSeed();
        routes();
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    // ---- the API used by tests and the start command ----

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/"; the app's requests go to root() + "app/" + path. */
    public String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Starts on args[0] (or 8080) and blocks. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final StubServer server = start(port);
        System.out.println("stub server at " + server.root() + " (app paths under " + server.root() + "app/)");
        final CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            done.countDown();
        }));
        done.await();
    }

    // ---- the paths ----

    private void routes() {
        routes.put("login.jhtml", this::login);
        routes.put("send_mobile.jhtml", this::sendMobile);
        routes.put("captcha-login.jhtml", this::captchaLogin);
        routes.put("logout.jhtml", this::logout);
        routes.put("member/view.jhtml", this::memberView);
        routes.put("member/my/view.jhtml", this::memberView);
        routes.put("member/delivery_center/list.jhtml", this::deliveryCenterList);
        routes.put("register/send_mobile.jhtml", this::registerSendMobile);
        routes.put("register/check_captcha.jhtml", this::registerCheckCaptcha);
        routes.put("register/submit.jhtml", this::registerSubmit);
        routes.put("passwordnew/send_mobile.jhtml", this::passwordSendMobile);
        routes.put("passwordnew/update.jhtml", this::passwordUpdate);
        routes.put("lbs/update.jhtml", this::lbsUpdate);
        routes.put("area/roots.jhtml", this::areaRoots);
        routes.put("area/childrens.jhtml", this::areaChildren);
        new GoodsRoutes(this);
        new StoreRoutes(this);
        new StatsRoutes(this);
        new MemberRoutes(this);
        new RedPacketRoutes(this);
        new MoneyRoutes(this);
        new MarketingRoutes(this);
        new OrderRoutes(this);
        new HomeRoutes(this);
        new FeedRoutes(this);
    }

    /** POST {username, password = Base64(UTF-8 password), deviceId?} → the member + a session cookie. */
    private JsonObject login(Request r) {
        String username = r.param("username");
        String password = r.param("password");
        if (username == null) {
            return error("请输入账号");
        }
        if (password == null) {
            return error("请输入密码");
        }
        JsonObject account = accountByMobile(username);
        if (account == null) {
            return error("账号不存在");
        }
        String plain;
        try {
            plain = new String(Base64.getDecoder().decode(password), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notBase64) {
            return error("密码错误");
        }
        if (!plain.equals(str(account, "password"))) {
            return error("密码错误");
        }
        startSession(r, account);
        return ok("登录成功", member(account));
    }

    /**
     * POST {mobile}: "sends" an SMS code to a known account. The code is deterministic so a test
     * can type it: the LAST 6 DIGITS of the mobile (13800000000 → "000000", 13800000001 →
     * "000001"). It stays valid until it is used to sign in or a new one is sent.
     */
    private JsonObject sendMobile(Request r) {
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return error("请输入正确的手机号");
        }
        if (accountByMobile(mobile) == null) {
            return error("账号不存在");
        }
        smsCodes.put(mobile, mobile.substring(mobile.length() - 6));
        return ok("验证码已发送", null);
    }

    /** POST {mobile, captcha, deviceId?} → the member + a session cookie when the code matches. */
    private JsonObject captchaLogin(Request r) {
        String mobile = r.param("mobile");
        String captcha = r.param("captcha");
        if (mobile == null) {
            return error("请输入手机号");
        }
        String sent = smsCodes.get(mobile);
        JsonObject account = accountByMobile(mobile);
        if (captcha == null || sent == null || !sent.equals(captcha) || account == null) {
            return error("验证码错误");
        }
        smsCodes.remove(mobile);
        startSession(r, account);
        return ok("登录成功", member(account));
    }

    /** GET {deviceId}: ends the session, if there is one. */
    private JsonObject logout(Request r) {
        String token = r.cookie(SESSION_COOKIE);
        if (token != null) {
            sessions.remove(token);
        }
        r.setCookie(SESSION_COOKIE + "=; Path=/; Max-Age=0");
        return ok("退出成功", null);
    }

    /** GET member/view.jhtml and member/my/view.jhtml: the signed-in member. */
    private JsonObject memberView(Request r) {
        return ok("", member(signedIn(r)));
    }

    /** GET {tenantId?, pageNumber?, pageSize?}: the tenant's stores, paged (tenantId defaults to the member's). */
    private JsonObject deliveryCenterList(Request r) {
        long tenantId = r.longParam("tenantId", num(signedIn(r), "tenantId"));
        JsonObject tenant = tenant(tenantId);
        JsonArray result = new JsonArray();
        for (JsonElement e : list("deliveryCenters")) {
            JsonObject store = e.getAsJsonObject();
            if (num(store, "tenantId") == tenantId) {
                JsonObject item = store.deepCopy();
                // Each store names its tenant as item.tenant {id, name}.
                item.add("tenant", tenantRef(tenant));
                result.add(item);
            }
        }
        return page(result, r);
    }

    // ---- registration, password reset and areas ----
    // SMS codes work as in send_mobile: the last 6 digits of the mobile.

    /** POST {mobile}: a code for a mobile that has no account yet; data = "success" (the caller's success flag). */
    private JsonObject registerSendMobile(Request r) {
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return error("请输入正确的手机号");
        }
        if (accountByMobile(mobile) != null) {
            return error("该手机号已注册");
        }
        registerCodes.put(mobile, mobile.substring(mobile.length() - 6));
        return ok("验证码已发送", new JsonPrimitive("success"));
    }

    /** POST {captcha}: the caller sends the code alone, so it must be a code sent for a registration. */
    private JsonObject registerCheckCaptcha(Request r) {
        String captcha = r.param("captcha");
        if (captcha == null || !registerCodes.containsValue(captcha)) {
            return error("验证码错误");
        }
        return ok("验证码正确", null);
    }

    /**
     * POST {mobile, captcha, areaId, password = Base64(UTF-8 password)}: creates the account, with
     * no tenant yet (the store is opened next), and signs it in as login does.
     */
    private JsonObject registerSubmit(Request r) {
        String mobile = r.param("mobile");
        String captcha = r.param("captcha");
        if (mobile == null || captcha == null || !captcha.equals(registerCodes.get(mobile))) {
            return error("验证码错误");
        }
        if (accountByMobile(mobile) != null) {
            return error("该手机号已注册");
        }
        String password = decodeBase64(r.param("password"));
        if (password == null || password.length() < 6 || password.length() > 20) {
            return error("密码长度不正确");
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", nextId("accounts"));
        account.addProperty("mobile", mobile);
        account.addProperty("password", password);
        account.addProperty("nickName", "");
        account.addProperty("name", mobile);
        account.addProperty("headImg", "");
        account.addProperty("authStatus", "none");
        account.addProperty("partnerStatus", "none");
        account.addProperty("rank", "V1");
        account.addProperty("weixinBind", false);
        JsonObject area = byId("areas", r.longParam("areaId", -1));
        if (area != null) {
            account.add("area", areaRef(area));
        }
        account.add("roles", new JsonArray());
        list("accounts").add(account);
        registerCodes.remove(mobile);
        startSession(r, account);
        return ok("注册成功", member(account));
    }

    /** POST {username}: a code to the mobile of an existing account, for a password reset. */
    private JsonObject passwordSendMobile(Request r) {
        String mobile = r.param("username");
        if (mobile == null) {
            return error("请输入手机号");
        }
        if (accountByMobile(mobile) == null) {
            return error("账号不存在");
        }
        resetCodes.put(mobile, mobile.substring(mobile.length() - 6));
        return ok("验证码已发送", null);
    }

    /** POST {username, captcha, newPass = Base64(UTF-8 password)}: sets the account's password. */
    private JsonObject passwordUpdate(Request r) {
        String mobile = r.param("username");
        JsonObject account = mobile == null ? null : accountByMobile(mobile);
        if (account == null) {
            return error("账号不存在");
        }
        String captcha = r.param("captcha");
        if (captcha == null || !captcha.equals(resetCodes.get(mobile))) {
            return error("验证码错误");
        }
        String password = decodeBase64(r.param("newPass"));
        if (password == null || password.length() < 6 || password.length() > 20) {
            return error("密码长度不正确");
        }
        account.addProperty("password", password);
        resetCodes.remove(mobile);
        return ok("密码修改成功", null);
    }

    /** GET {lat, lng, username}: the seeded area nearest to the point, as {id, name, fullName}; username is not used. */
    private JsonObject lbsUpdate(Request r) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(String.valueOf(r.param("lat")));
            lng = Double.parseDouble(String.valueOf(r.param("lng")));
        } catch (NumberFormatException absentOrNotANumber) {
            return error("定位失败");
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : list("areas")) {
            JsonObject area = e.getAsJsonObject();
            if (area.has("lat")) {
                double dLat = lat - area.get("lat").getAsDouble();
                double dLng = lng - area.get("lng").getAsDouble();
                if (dLat * dLat + dLng * dLng < best) {
                    best = dLat * dLat + dLng * dLng;
                    nearest = area;
                }
            }
        }
        return nearest == null ? error("定位失败") : ok("", areaRef(nearest));
    }

    /** GET: the top-level areas (no parentId). */
    private JsonObject areaRoots(Request r) {
        return ok("", areasUnder(-1));
    }

    /** GET {areaId}: the areas directly under it; an empty list means areaId is a leaf. */
    private JsonObject areaChildren(Request r) {
        long id = r.longParam("areaId", -1);
        if (byId("areas", id) == null) {
            return error("地区不存在");
        }
        return ok("", areasUnder(id));
    }

    private JsonArray areasUnder(long parentId) {
        JsonArray result = new JsonArray();
        for (JsonElement e : list("areas")) {
            if (num(e.getAsJsonObject(), "parentId") == parentId) {
                result.add(areaRef(e.getAsJsonObject()));
            }
        }
        return result;
    }

    private static JsonObject areaRef(JsonObject area) {
        JsonObject ref = new JsonObject();
        ref.add("id", area.get("id"));
        ref.add("name", area.get("name"));
        ref.add("fullName", area.get("fullName"));
        return ref;
    }

    long nextId(String listName) {
        long max = 0;
        for (JsonElement e : list(listName)) {
            max = Math.max(max, num(e.getAsJsonObject(), "id"));
        }
        return max + 1;
    }

    /** The UTF-8 text of a Base64 value, or null when it is absent or not Base64. */
    static String decodeBase64(String value) {
        try {
            return value == null ? null : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
    }

    // ---- views built from the store ----

    /**
     * The member as the app parses it (StoresIdEntity, and MineEntity.data): the account without
     * its password, plus disPlayName, tenant{…}, tenantStatus, bankCard (count, as a String),
     * deliveryCenter{id,name}, employeeId and the tag lists.
     */
    private JsonObject member(JsonObject account) {
        JsonObject m = account.deepCopy();
        m.remove("password");
        String nickName = str(account, "nickName");
        m.addProperty("disPlayName", nickName != null && !nickName.isEmpty() ? nickName : str(account, "name"));
        JsonObject tenant = tenant(num(account, "tenantId"));
        m.add("tenant", tenant == null ? JsonNull.INSTANCE : tenant.deepCopy());
        m.addProperty("tenantStatus", tenant == null ? "none" : str(tenant, "status"));
        int cards = 0;
        for (JsonElement card : list("bankCards")) {
            if (num(card.getAsJsonObject(), "memberId") == num(account, "id")) {
                cards++;
            }
        }
        m.addProperty("bankCard", String.valueOf(cards));
        JsonObject store = byId("deliveryCenters", num(account, "deliveryCenterId"));
        if (store != null) {
            JsonObject ref = new JsonObject();
            ref.add("id", store.get("id"));
            ref.add("name", store.get("name"));
            m.add("deliveryCenter", ref);
        }
        m.addProperty("employeeId", num(account, "id"));
        if (!m.has("occupationTags")) {
            m.add("occupationTags", new JsonArray());
        }
        if (!m.has("personalityTags")) {
            m.add("personalityTags", new JsonArray());
        }
        return m;
    }

    private static JsonElement tenantRef(JsonObject tenant) {
        if (tenant == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject ref = new JsonObject();
        ref.add("id", tenant.get("id"));
        ref.add("name", tenant.get("name"));
        return ref;
    }

    // ---- sessions ----

    private void startSession(Request r, JsonObject account) {
        String old = r.cookie(SESSION_COOKIE);
        if (old != null) {
            sessions.remove(old);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02X", b));
        }
        sessions.put(token.toString(), num(account, "id"));
        r.setCookie(SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
    }

    /** The account of the request's session, or null. */
    JsonObject sessionAccount(Request r) {
        String token = r.cookie(SESSION_COOKIE);
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : byId("accounts", id);
    }

    /** The signed-in account; dispatch has already refused "member/" paths without one. */
    JsonObject signedIn(Request r) {
        JsonObject account = sessionAccount(r);
        if (account == null) {
            throw new IllegalStateException("no session for " + r.path);
        }
        return account;
    }

    // ---- store helpers ----

    JsonArray list(String name) {
        JsonElement e = store.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray created = new JsonArray();
            store.add(name, created);
            return created;
        }
        return e.getAsJsonArray();
    }

    JsonObject byId(String listName, long id) {
        for (JsonElement e : list(listName)) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject tenant(long id) {
        JsonObject t = store.getAsJsonObject("tenant");
        return t != null && num(t, "id") == id ? t : byId("tenants", id);
    }

    JsonObject accountByMobile(String mobile) {
        for (JsonElement e : list("accounts")) {
            if (mobile.equals(str(e.getAsJsonObject(), "mobile"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? -1 : e.getAsLong();
    }

    // ---- the envelope ----

    static JsonObject ok(String content, JsonElement data) {
        return envelope("success", content, data);
    }

    static JsonObject error(String content) {
        return envelope("error", content, null);
    }

    private static JsonObject envelope(String type, String content, JsonElement data) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("content", content);
        JsonObject body = new JsonObject();
        body.add("message", message);
        body.add("data", data == null ? JsonNull.INSTANCE : data);
        return body;
    }

    /**
     * One page of a list: pageNumber (from 1, default 1) and pageSize (default 20) from the request;
     * pageModel = {pageNumber, pageSize, total, totalPages}, with totalPages at least 1.
     */
    static JsonObject page(JsonArray all, Request r) {
        int size = (int) Math.max(1, r.longParam("pageSize", 20));
        int number = (int) Math.max(1, r.longParam("pageNumber", 1));
        JsonArray slice = new JsonArray();
        for (int i = (number - 1) * size; i < all.size() && i < number * size; i++) {
            slice.add(all.get(i));
        }
        JsonObject pageModel = new JsonObject();
        pageModel.addProperty("pageNumber", number);
        pageModel.addProperty("pageSize", size);
        pageModel.addProperty("total", all.size());
        pageModel.addProperty("totalPages", Math.max(1, (all.size() + size - 1) / size));
        JsonObject body = ok("", slice);
        body.add("pageModel", pageModel);
        return body;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            Request r = new Request(ex);
            Handler handler = routes.get(r.path);
            byte[] file = handler != null ? null : keptFile(r.path);
            if (file != null) {
                send(ex, 200, "application/octet-stream", file, r);
                return;
            }
            if (handler == null) {
                send(ex, 404, "text/plain; charset=UTF-8", ("404 no such path: " + r.path).getBytes(StandardCharsets.UTF_8), r);
                return;
            }
            JsonObject body;
            synchronized (this) {
                if (r.path.startsWith("member/") && sessionAccount(r) == null) {
                    body = error("请先登录");
                } else {
                    body = handler.handle(r);
                }
            }
            send(ex, 200, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8), r);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", ("500 " + e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    /** An uploaded file, or else a seeded one kept beside seed.json (upload/…); null when there is none. */
    private byte[] keptFile(String path) throws IOException {
        synchronized (this) {
            if (files.containsKey(path)) {
                return files.get(path);
            }
        }
        InputStream in = path.startsWith("upload/") ? StubServer.class.getResourceAsStream(path) : null;
        if (in == null) {
            return null;
        }
        try (InputStream bytes = in) {
            return Request.readAll(bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes, Request r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (r != null) {
            for (String cookie : r.setCookies) {
                ex.getResponseHeaders().add("Set-Cookie", cookie);
            }
        }
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // ---- the seed ----

    /** "today", "today-2", "today+30", "today-1 09:30": a day relative to today (local time), as epoch ms. */
    private static final Pattern RELATIVE_DATE = Pattern.compile("today(?:([+-]\\d+))?(?: (\\d{1,2}):(\\d{2}))?");

    /**
     * Reads seed.json from the class path (stub/server/seed.json), or else from
     * stubs/server/resources/stub/server/seed.json under the working directory, turns relative
     * dates into epoch milliseconds and a leading "{root}" into root().
     */
    private JsonObject loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            File file = new File("stubs/server/resources/stub/server/seed.json");
            if (!file.isFile()) {
                throw new IOException("seed.json is neither on the class path nor at " + file.getAbsolutePath());
            }
            in = new FileInputStream(file);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(reader).getAsJsonObject();
            return resolveDates(seed).getAsJsonObject();
        }
    }

    private JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDates(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DATE.matcher(e.getAsString());
            if (e.getAsString().startsWith("{root}")) {
                return new JsonPrimitive(root() + e.getAsString().substring("{root}".length()));
            }
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
                c.set(Calendar.MINUTE, m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                if (m.group(1) != null) {
                    c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
                }
                return new JsonPrimitive(c.getTimeInMillis());
            }
        }
        return e;
    }
}
