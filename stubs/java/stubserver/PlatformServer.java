/*
 * PlatformServer: a plain stand-in for two servers that cannot be had here, the channel
 * platform's account and pay server (GET /sdk/{page}?appid&data&sign, or POST with that form)
 * and the game's own login/order server (GET /game/login, /game/order). It listens on 127.0.0.1 only and keeps
 * everything in memory; no SMS goes out (codes are printed) and no money moves.
 * The wire protocol is stubs/PROTOCOL.md (the same one the client in src/main follows).
 * Only the JDK (com.sun.net.httpserver) and org.json (from the Android jar) are used.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer {
    // Copied from com.zenranex.sdk.activity.LJThirdLoginActivity (QQ_LOGIN_SUCCESS and
    // SINA_LOGIN_SUCCESS): the addresses its WebView watches for after a third-party login.
    static final String QQ_LOGIN_SUCCESS = "http://sdk.studio.example/pages/ThirdParty/qq.html";
    static final String SINA_LOGIN_SUCCESS = "http://sdk.studio.example/pages/ThirdParty/weibo.html";

    static class Account {
        String id, name, password, type, nickname, mobile = "", email = "", token = "";
        String deviceId, thirdId, thirdNick = "";
        int coin;
        final List<Message> messages = new ArrayList<>();
    }

    static class Message {
        String title, content, date;
        boolean read;
    }

    static class Product {
        String id, name;
        int price;
    }

    static class Record {
        Account account;
        String way, date, order, self;
        int money, state; // state: 0 pending, 1 done/paid
    }

    private final int port;
    private HttpServer server;
    private final Random random = new Random();
    private final Map<String, String> appKeys = new HashMap<>();
    private final Map<String, String> gameKeys = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>(); // by name
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(); // mobile -> last code
    private final Map<String, String> thirdCodes = new HashMap<>(); // code -> type
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Account> platformOrders = new HashMap<>();
    private final List<Record> consumes = new ArrayList<>();
    private final List<Record> recharges = new ArrayList<>();
    private final List<String> requestLines = new ArrayList<>(); // "METHOD uri", as an access log keeps them
    private int rate = 10;
    private int nextId = 100001;
    private int nextOrder = 1;
    private String latestVersion = "1.0";
    private String latestUrl = "http://127.0.0.1:18765/download/tcg.apk";

    public PlatformServer(int port) {
        this.port = port;
        appKeys.put("10001", "zenranex-app-key-10001");
        gameKeys.put("2001", "game-key-2001");
        addProduct("p1", "60 Gems", 6);
        addProduct("p2", "300 Gems", 30);
    }

    // ---- in-process API (tests, start command) ----

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public synchronized void setAppKey(String appId, String appKey) { appKeys.put(appId, appKey); }

    public synchronized String addAccount(String name, String password) {
        return newAccount(name, password, "1").id;
    }

    public synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }

    public synchronized void setCoins(String accountName, int coins) { named(accountName).coin = coins; }

    public synchronized int coins(String accountName) { return named(accountName).coin; }

    public synchronized void setEmail(String accountName, String email) { named(accountName).email = email; }

    public synchronized void setMobile(String accountName, String mobile) { named(accountName).mobile = mobile; }

    public synchronized void addMessage(String accountName, String title, String content) {
        addMessage(named(accountName), title, content);
    }

    public synchronized void setLatestVersion(String version, String url) {
        latestVersion = version;
        latestUrl = url;
    }

    public synchronized void addProduct(String id, String name, int price) {
        Product p = new Product();
        p.id = id;
        p.name = name;
        p.price = price;
        products.put(id, p);
    }

    /**
     * Alipay and Mo9 report a finished payment to the merchant's server themselves, but this
     * server has no route for such a notice. A recharge therefore stays pending (state 0) and adds
     * no coins until a test calls this with its order. The newest pending record for that order is
     * then marked paid and credited money times rate; for example, 6 at rate 10 gives 60 coins.
     */
    public synchronized void rechargePaid(String order) {
        for (int i = recharges.size() - 1; i >= 0; i--) {
            Record r = recharges.get(i);
            if (r.order.equals(order) && r.state == 0) {
                r.state = 1;
                r.account.coin += r.money * rate;
                return;
            }
        }
    }

    /** The extra data ("self") the consume of this platform order was recorded with, or null. */
    public synchronized String consumeSelf(String order) {
        for (Record r : consumes) {
            if (r.order.equals(order)) return r.self;
        }
        return null;
    }

    public synchronized boolean knowsToken(String token) { return tokens.containsKey(token); }

    public synchronized String accessLog() { return String.join("\n", requestLines); }

    public synchronized JSONObject account(String accountName) {
        Account a = accounts.get(accountName);
        if (a == null) return null;
        try {
            JSONObject o = accountAnswer(a, a.token);
            o.remove("code");
            o.remove("desc");
            o.put("password", a.password);
            o.put("coin", a.coin);
            return o;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body = "";
        String location = null;
        try {
            synchronized (this) {
                String path = ex.getRequestURI().getPath();
                requestLines.add(ex.getRequestMethod() + " " + ex.getRequestURI());
                Map<String, String> q = query("POST".equals(ex.getRequestMethod())
                        ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                        : ex.getRequestURI().getRawQuery());
                if (path.startsWith("/sdk/")) {
                    body = platform(q).toString();
                } else if (path.equals("/game/login")) {
                    body = gameLogin(q).toString();
                } else if (path.equals("/game/order")) {
                    body = gameOrder(q).toString();
                } else if (path.equals("/third/authorize")) {
                    status = 302;
                    // Real QQ and Weibo authorization first shows their own sign-in and consent
                    // page. Here the redirect is immediate, carrying a fresh ten-digit code.
                    // thirdLogin accepts that code once, because it is removed from thirdCodes on
                    // use.
                    location = authorize(arg(q, "type"));
                } else {
                    status = 404;
                    body = "not found";
                }
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (location != null) ex.getResponseHeaders().set("Location", location);
        ex.getResponseHeaders().set("Content-Type",
                status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String arg(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v;
    }

    // ---- platform server ----

    private JSONObject platform(Map<String, String> q) throws JSONException {
        String appId = arg(q, "appid");
        String data = arg(q, "data");
        String key = appKeys.get(appId);
        if (key == null) return answer(2, "app id unknown");
        if (!md5(appId + data + key).equals(arg(q, "sign"))) return answer(3, "sign wrong");
        JSONObject in;
        try {
            in = new JSONObject(data);
        } catch (JSONException e) {
            return answer(4, "data is not a JSON object");
        }
        if (!"1000".equals(in.optString("version"))) return answer(4, "version not 1000");
        Account me = tokens.get(in.optString("token"));
        String bind = in.optString("bind");
        switch (in.optString("method")) {
            case "1": // Initialize
                return answer(1, "ok");
            case "2": { // Register
                String name = in.optString("accountname");
                if (byNameOrMobile(name) != null) return answer(6, "account exists");
                if (!codeOk(name, in.optString("randomnum"))) return answer(5, "wrong code");
                Account a = newAccount(name, in.optString("password"), "3");
                a.mobile = name;
                return login(a);
            }
            case "3": { // Login
                Account a = byNameOrMobile(in.optString("accountname"));
                if (a == null) return answer(5, "no such account");
                if (!a.password.equals(in.optString("password"))) return answer(6, "wrong password");
                return login(a);
            }
            case "4": { // BindMobile
                if (me == null) return answer(5, "bad token");
                if (!codeOk(bind, in.optString("randomnum"))) return answer(6, "wrong code");
                Account other = byMobile(bind);
                if (other != null && other != me) return answer(7, "mobile bound elsewhere");
                me.mobile = bind;
                if (!in.optString("password").isEmpty()) me.password = in.optString("password");
                return answer(1, "ok");
            }
            case "5": { // ResetPassword
                Account a = byBoundMobile(in.optString("accountname"), bind);
                if (a == null) return answer(5, "no account with that mobile");
                if (!codeOk(bind, in.optString("randomnum"))) return answer(6, "wrong code");
                a.password = in.optString("password");
                return answer(1, "ok");
            }
            case "6": // ModifyPassword
                if (me == null) return answer(5, "bad token");
                if (!me.password.equals(in.optString("password"))) return answer(6, "old password wrong");
                me.password = in.optString("newpassword");
                return answer(1, "ok");
            case "7": // ModifyUserInfo
                if (me == null) return answer(5, "bad token");
                me.nickname = in.optString("nickname");
                return answer(1, "ok");
            case "8": // Logout
                if (me == null) return answer(5, "bad token");
                tokens.remove(in.optString("token"));
                if (me.token.equals(in.optString("token"))) me.token = "";
                return answer(1, "ok");
            case "9": // SendResetPwdSMS
                if (byBoundMobile(in.optString("accountname"), bind) == null) {
                    return answer(5, "no account with that mobile");
                }
                return sendCode(bind);
            case "10": { // SendBindSMS
                if (me == null) return answer(5, "bad token");
                Account other = byMobile(bind);
                if (other != null && other != me) return answer(7, "mobile bound elsewhere");
                return sendCode(bind);
            }
            case "12": // SendUnbindSMS
                if (me == null) return answer(5, "bad token");
                if (bind.isEmpty() || !bind.equals(me.mobile)) return answer(6, "not the bound mobile");
                return sendCode(bind);
            case "13": // UnbindMobile
                if (me == null) return answer(5, "bad token");
                if (!bind.equals(me.mobile) || !codeOk(bind, in.optString("randomnum"))) {
                    return answer(6, "wrong code");
                }
                me.mobile = "";
                return answer(1, "ok");
            case "20": { // CreateOrder
                if (me == null) return answer(5, "bad token");
                String order = newOrder("P");
                platformOrders.put(order, me);
                return answer(1, "ok").put("order", order);
            }
            case "21": { // GetProduct
                if (me == null) return answer(5, "bad token");
                Product p = products.get(in.optString("productid"));
                if (p == null) return answer(6, "unknown product");
                return answer(1, "ok").put("productid", p.id).put("productname", p.name).put("price", p.price);
            }
            case "22": { // ConsumeOrder
                if (me == null) return answer(5, "bad token");
                Product p = products.get(in.optString("productid"));
                String order = in.optString("order");
                if (p == null || platformOrders.get(order) != me) return answer(7, "unknown product or order");
                if (p.price * rate > me.coin) return answer(6, "balance short");
                me.coin -= p.price * rate;
                Record r = record(me, p.name, p.price, order, 1);
                r.self = in.optString("self");
                consumes.add(r);
                return answer(1, "ok").put("coin", me.coin);
            }
            case "23": { // RechargeOrder
                if (me == null) return answer(5, "bad token");
                String order = in.optString("order");
                if (!platformOrders.containsKey(order)) platformOrders.put(order, me);
                int charge = in.optInt("charge");
                String channel = in.optString("chargechannel");
                String way = "1".equals(channel) ? "Alipay" : "Mo9";
                recharges.add(record(me, way, charge, order, 0));
                String payInfo = "out_trade_no=\"" + order + "\"&subject=\"" + (charge * rate) + " coins\"&total_fee=\""
                        + charge + "\"&payment_channel=\"" + way + "\"";
                return answer(1, payInfo).put("charge", charge).put("order", order).put("chargechannel", channel);
            }
            case "24": // GetUserCoins
                if (me == null) return answer(5, "bad token");
                return answer(1, "ok").put("coin", me.coin).put("rate", rate);
            case "25": // ConsumeRecordLog
            case "26": // RechargeRecordLog
                if (me == null) return answer(5, "bad token");
                return answer(1, "ok").put("list", page("25".equals(in.optString("method")) ? consumes : recharges,
                        me, in.optInt("pagesize", 10), in.optInt("pageindex", 1)));
            case "27": // SendRegisterSMS
                if (byNameOrMobile(bind) != null) return answer(6, "mobile already registered");
                return sendCode(bind);
            case "28": // GetThirdLoginUrl
                return answer(1, "ok").put("url", "http://127.0.0.1:" + boundPort() + "/third/authorize?type="
                        + in.optString("type"));
            case "29": // ThirdLoginAndBind
                return thirdLogin(in);
            case "30": { // QuickLogin
                String device = in.optString("deviceid");
                for (Account a : accounts.values()) {
                    if (device.equals(a.deviceId)) return login(a);
                }
                Account a = newAccount("guest" + nextId, randomDigits(8), "2");
                a.deviceId = device;
                return login(a);
            }
            case "31": // VerifyToken
                if (me == null) return answer(5, "unknown token");
                return accountAnswer(me, in.optString("token"));
            case "32": { // AppUpdate
                int newer = compareVersions(latestVersion, in.optString("appversion")) > 0 ? 1 : 0;
                return answer(1, "ok").put("isupdate", newer).put("version", latestVersion).put("url", latestUrl);
            }
            case "42": { // GetUnreadMsg
                if (me == null) return answer(5, "bad token");
                JSONArray list = new JSONArray();
                for (Message m : me.messages) {
                    if (m.read) continue;
                    list.put(new JSONObject().put("title", m.title).put("content", m.content).put("date", m.date));
                    m.read = true;
                }
                return answer(1, "ok").put("list", list);
            }
            case "43": { // BindEmailCheck
                Account a = byNameOrMobile(in.optString("accountname"));
                if (a == null) return answer(5, "no such account");
                int flags = (a.mobile.isEmpty() ? 0 : 1) + (a.email.isEmpty() ? 0 : 2);
                return answer(1, "ok").put("isbind", flags).put("email", a.email);
            }
            case "44": { // IsSelectNewMsg
                if (me == null) return answer(5, "bad token");
                int isNew = 0;
                for (Message m : me.messages) {
                    if (!m.read) isNew = 1;
                }
                return answer(1, "ok").put("isnew", isNew);
            }
            default:
                return answer(5, "unknown method");
        }
    }

    private JSONObject thirdLogin(JSONObject in) throws JSONException {
        String type = thirdCodes.remove(in.optString("code"));
        if (type == null) return answer(6, "unknown code");
        // The stand-in has one third-party user per site: the same QQ (or Weibo) person every time.
        boolean qq = "2".equals(type);
        String thirdId = qq ? "qq-openid-1" : "weibo-uid-1";
        String thirdNick = base64(qq ? "QQ user" : "Weibo user");
        Account owner = null;
        for (Account a : accounts.values()) {
            if (thirdId.equals(a.thirdId)) owner = a;
        }
        if ("2".equals(in.optString("action"))) {
            Account a = null;
            for (Account x : accounts.values()) {
                if (x.id.equals(in.optString("platformid"))) a = x;
            }
            if (a == null) return answer(8, "no such platformid");
            if (owner != null && owner != a) return answer(9, "third-party account bound to another account");
            a.thirdId = thirdId;
            a.thirdNick = thirdNick;
            return login(a);
        }
        if (owner == null) {
            owner = newAccount((qq ? "qq" : "wb") + nextId, randomDigits(8), qq ? "4" : "5");
            owner.thirdId = thirdId;
            owner.thirdNick = thirdNick;
            owner.nickname = thirdNick;
        }
        return login(owner);
    }

    private String authorize(String type) {
        String code = randomDigits(10);
        thirdCodes.put(code, type);
        if ("2".equals(type)) return QQ_LOGIN_SUCCESS + "?code=" + code + "&state=" + randomDigits(6);
        return SINA_LOGIN_SUCCESS + "?code=" + code;
    }

    // ---- game server ----

    private JSONObject gameLogin(Map<String, String> q) throws JSONException {
        String key = gameKeys.get(arg(q, "gameid"));
        String uid = arg(q, "uid");
        if (key == null || !md5(arg(q, "channel") + arg(q, "appid") + arg(q, "gameid") + key).equals(arg(q, "sign"))) {
            return new JSONObject().put("code", "2").put("desc", "sign wrong");
        }
        Account a = tokens.get(arg(q, "sessionid"));
        if (a == null || !a.id.equals(uid)) {
            return new JSONObject().put("code", "3").put("desc", "session is not the uid's platform token");
        }
        String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
        return new JSONObject().put("code", "1").put("platformid", uid).put("logintime", loginTime)
                .put("sign", md5(uid + loginTime + key));
    }

    private JSONObject gameOrder(Map<String, String> q) throws JSONException {
        String key = gameKeys.get(arg(q, "gameid"));
        String platformId = arg(q, "platformid");
        if (key == null || !md5(arg(q, "channel") + arg(q, "appid") + arg(q, "gameid") + platformId
                + arg(q, "productid") + key).equals(arg(q, "sign"))) {
            return new JSONObject().put("code", "2").put("desc", "sign wrong");
        }
        boolean known = false;
        for (Account a : accounts.values()) {
            if (a.id.equals(platformId)) known = true;
        }
        if (!known) return new JSONObject().put("code", "3").put("desc", "unknown platformid");
        return new JSONObject().put("code", "1").put("order", newOrder("G"));
    }

    // ---- state helpers ----

    private Account newAccount(String name, String password, String type) {
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.name = name;
        a.password = password;
        a.type = type;
        a.nickname = base64(name);
        accounts.put(name, a);
        addMessage(a, "Welcome", "Welcome, " + name + ".");
        return a;
    }

    private Account named(String name) {
        Account a = accounts.get(name);
        if (a == null) throw new IllegalArgumentException("no account named " + name);
        return a;
    }

    private Account byMobile(String mobile) {
        if (mobile.isEmpty()) return null;
        for (Account a : accounts.values()) {
            if (mobile.equals(a.mobile)) return a;
        }
        return null;
    }

    private Account byNameOrMobile(String name) {
        Account a = accounts.get(name);
        return a != null ? a : byMobile(name);
    }

    /** The account bound to mobile; accountname, when given, must name it (by name or mobile). */
    private Account byBoundMobile(String accountName, String mobile) {
        Account a = byMobile(mobile);
        if (a == null || accountName.isEmpty() || accountName.equals(a.name) || accountName.equals(a.mobile)) return a;
        return null;
    }

    private void addMessage(Account a, String title, String content) {
        Message m = new Message();
        m.title = title;
        m.content = content;
        m.date = now();
        a.messages.add(m);
    }

    private JSONObject login(Account a) throws JSONException {
        a.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(a.token, a);
        return accountAnswer(a, a.token);
    }

    private JSONObject accountAnswer(Account a, String token) throws JSONException {
        return answer(1, "ok").put("accountid", a.id).put("realaccountname", a.name)
                .put("isbind", a.mobile.isEmpty() ? 0 : 1).put("usertype", a.type).put("token", token)
                .put("nickname", a.nickname).put("mobile", a.mobile).put("isbindemail", a.email.isEmpty() ? 0 : 1)
                .put("email", a.email).put("thirdnickname", a.thirdNick);
    }

    private JSONObject sendCode(String mobile) throws JSONException {
        String code = randomDigits(6);
        smsCodes.put(mobile, code);
        System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
        return answer(1, "ok");
    }

    private boolean codeOk(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    private Record record(Account a, String way, int money, String order, int state) {
        Record r = new Record();
        r.account = a;
        r.way = way;
        r.money = money;
        r.order = order;
        r.state = state;
        r.date = now();
        return r;
    }

    private static JSONArray page(List<Record> records, Account a, int size, int index) throws JSONException {
        JSONArray list = new JSONArray();
        int skip = (Math.max(index, 1) - 1) * Math.max(size, 1);
        for (int i = records.size() - 1; i >= 0 && list.length() < size; i--) {
            Record r = records.get(i);
            if (r.account != a || skip-- > 0) continue;
            list.put(new JSONObject().put("way", r.way).put("money", r.money).put("date", r.date).put("state", r.state));
        }
        return list;
    }

    private String newOrder(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
    }

    private int boundPort() {
        return server != null ? server.getAddress().getPort() : port;
    }

    private String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    private static JSONObject answer(int code, String desc) throws JSONException {
        return new JSONObject().put("code", code).put("desc", desc);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
