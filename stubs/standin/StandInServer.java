// Stand-in for the SDK's account server and billing server (and Twitter's sign-in page): a JDK
// HttpServer on 127.0.0.1 with accounts, messages, goods and orders kept in memory. Orders are never
// paid. Replies are {"code":0,"msg":"ok","data":...}; errors a non-zero code and a message.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class StandInServer {

    /** What /sdk/init answers (the fields of SdkInitApi.Data). */
    public static class InitSettings {
        public String companyId = "1", country = "JP", twitterLoginUrl, fbPageUrl;
        public int gameId = 1001, packetId = 1, privacyFlag = 1, maxUserPolicy, maxCmp, simulatorDetectionSwitch;
        public String facebookAppId = "fb-app-1", googleClientId = "google-client-1", lineChannelId = "line-channel-1";
        public String yahooClientId = "yahoo-client-1", kakaoAppKey = "kakao-key-1", naverId = "naver-id-1";
        public String naverSecret = "naver-secret-1", huaweiAppId = "huawei-app-1", tiktokAppId = "tiktok-app-1";
        public String firebaseAppId = "1:1001:android:1", firebaseAppKey = "firebase-key-1", firebaseProjectId = "standin-project";
        public String adjustAppToken = "adjust-token-1", adjustTrackerToken = "tracker-1", maxAppId = "max-app-1";
        public Map<String, String> maxAdidMap = new HashMap<>(Map.of("baoxiang1", "unit-1"));
        public String signTypes = "facebook,line,twitter,yahoo,lead_code,naver,huawei";
        public List<Integer> forbidLoginTypeList = new ArrayList<>();
        public JsonObject styleConfig = JsonParser.parseString("{\"page_account_center\":{\"text_account\":{\"text_color\":\"#333333\"}},"
                + "\"default_conf\":{\"page\":{\"bottom_button\":{\"bg_color\":\"#3478F6\",\"text_color\":\"#FFFFFF\"},"
                + "\"edit_text\":{\"text_color\":\"#222222\"}}}}").getAsJsonObject();
        public List<String> psw_ord = new ArrayList<>(Arrays.asList("paypal", "razer", "momo", "paymentwall"));
        public SimulatorConfig simulator_config = new SimulatorConfig();
    }

    public static class SimulatorConfig {
        public String guestStatus = "1", mgStatus = "1", emailStatus = "1", leadCodeStatus = "1";
    }

    /** A notice or a push message; eventType 2 game, 3 other; showBtn 1 shows "don't show again". */
    public static class Msg {
        public String id, title, content, url, time = "2024-01-01 10:00";
        public int eventType, showBtn;

        public Msg(String id, String title, String content, String url, int eventType, int showBtn) {
            this.id = id; this.title = title; this.content = content; this.url = url;
            this.eventType = eventType; this.showBtn = showBtn;
        }
    }

    static class Acc {
        String id, name, password, leadCode, token, session, device, nick;
        int type;
        final Map<Integer, String> binds = new HashMap<>();
        final Set<String> read = new HashSet<>(), deleted = new HashSet<>(), popupOff = new HashSet<>();
        boolean giftRead;
    }

    static class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // channel label -> login type, bind type
    private static final List<String> CHANNELS = Arrays.asList("facebook", "google", "line", "twitter", "yahoo", "naver", "huawei");
    private static final int[] LOGIN_TYPES = {2, 3, 5, 9, 10, 12, 13}, BIND_TYPES = {2, 3, 7, 8, 10, 11, 12};

    public final InitSettings init = new InitSettings();
    public final Map<String, String> goods = new LinkedHashMap<>(Map.of("gem_60", "0.99", "gem_300", "4.99"));
    public final List<Msg> notices = new ArrayList<>(), pushes = new ArrayList<>();
    /** The next so many /goods/list requests answer an error. */
    public int goodsFailures;
    public int facebookCount = 5;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Acc> accounts = new LinkedHashMap<>();
    private final Map<String, String> emailCodes = new HashMap<>(), twitterCodes = new HashMap<>();
    private final Map<String, List<String>> logs = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private int nextId = 100001;
    private HttpServer server;

    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer();
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.server.createContext("/", s::serve);
            s.server.start();
            s.init.twitterLoginUrl = s.getUrl() + "/twitter/auth?client_id=twitter-client-1";
            s.init.fbPageUrl = s.getUrl() + "/page/facebook";
            s.notices.add(new Msg("n1", "Welcome", "Welcome to the game.", s.getUrl() + "/page/notice1", 0, 0));
            s.notices.add(new Msg("n2", "Maintenance", "Maintenance on Monday.", "", 0, 0));
            s.pushes.add(new Msg("p1", "New event", "A new event starts today.", s.getUrl() + "/page/push1", 2, 1));
            s.pushes.add(new Msg("p2", "Gift code", "Your gift is waiting.", s.getUrl() + "/page/push2", 3, 0));
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String getLastEmailCode(String email) {
        return emailCodes.get(email);
    }

    /** Every body posted to the path, oldest first. */
    public synchronized List<String> getLogs(String path) {
        List<String> list = logs.get(path);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The posted order JSON of every order, each with the order_id it got. */
    public synchronized List<JsonObject> getOrders() {
        return new ArrayList<>(orders);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        synchronized (this) {
            logs.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
            // Redirects straight back with a code and shows no sign-in or consent page, as Twitter
            // would. It does not pass back an OAuth state parameter, which the OAuth 2.0 standard
            // requires a server to echo. The user is fixed by client_id, so each sign-in with one
            // client id reaches the same bound account.
            if (path.equals("/twitter/auth")) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                String code = "tw" + random.nextInt(1000000);
                twitterCodes.put(code, "twitter_user_" + q.get("client_id"));
                String to = q.get("redirect_uri") + "?code=" + code;
                ex.getResponseHeaders().set("Location", to);
                send(ex, 302, "text/html", "<html><body><a href=\"" + to + "\">continue</a></body></html>");
                return;
            }
            // Every /page/ path echoes only its path and the posted body. This includes the
            // payment pages named in order replies, so no payment form is processed.
            if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body><h3>" + path + "</h3><p>" + body + "</p></body></html>");
                return;
            }
            JsonObject out = new JsonObject();
            try {
                JsonObject b = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                JsonElement data = handle(path, b);
                out.addProperty("code", 0);
                out.addProperty("msg", "ok");
                out.add("data", data);
            } catch (Err e) {
                out.addProperty("code", e.code);
                out.addProperty("msg", e.getMessage());
            } catch (RuntimeException e) {
                out.addProperty("code", 1000);
                out.addProperty("msg", "bad request: " + e);
            }
            reply = out.toString();
        }
        send(ex, 200, "application/json; charset=utf-8", reply);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private JsonElement handle(String path, JsonObject b) {
        // These posts are only recorded in logs by serve and answered with empty data, so nothing
        // is forwarded anywhere.
        if (path.startsWith("/log/") || path.equals("/push/token")) return new JsonObject();
        if (path.endsWith("/get_order_id")) return order(path, b);
        switch (path) {
            case "/sdk/init":
                return gson.toJsonTree(init);
            case "/user/register": {
                String name = need(b, "account"), pwd = need(b, "password");
                if (byName(name) != null) throw new Err(1004, "account name already taken");
                Acc a = create(name, null);
                a.password = pwd;
                a.binds.put(1, name);
                return login(a, 1);
            }
            case "/login/account": {
                Acc a = byName(need(b, "account"));
                if (a == null) throw new Err(1002, "account not found");
                if (!a.password.equals(str(b, "password"))) throw new Err(1001, "wrong password");
                return login(a, 1);
            }
            case "/login/guest": {
                Acc a = guest(need(b, "deviceCode"));
                if (a == null) {
                    a = create(null, null);
                    a.device = str(b, "deviceCode");
                } else if (!a.binds.isEmpty()) {
                    throw new Err(1005, "this guest account is bound, please log in with its bound login type");
                }
                return login(a, 4);
            }
            case "/login/email": {
                String email = need(b, "email");
                checkCode(email, str(b, "code"));
                Acc a = byBind(9, email);
                if (a == null) a = create(null, 9 + ":" + email);
                return login(a, 7);
            }
            case "/login/lead_code": {
                Acc a = accounts.get(need(b, "accountId"));
                if (a == null || a.leadCode == null || !a.leadCode.equals(str(b, "leadCode"))) throw new Err(1009, "wrong lead code");
                return login(a, 11);
            }
            case "/login/token": {
                Acc a = acc(b);
                if (a.token == null || !a.token.equals(str(b, "token"))) throw new Err(1006, "login expired, please log in again");
                // the kept token stays valid: a client may log in with it more than once
                a.session = UUID.randomUUID().toString();
                return data(a);
            }
            case "/login/other":
            case "/login/rh": {
                int i = CHANNELS.indexOf(str(b, "channelLabel"));
                if (i < 0) throw new Err(1000, "unknown channel");
                String openId = channelUser(BIND_TYPES[i], b);
                Acc a = byBind(BIND_TYPES[i], openId);
                if (a == null) a = create(null, BIND_TYPES[i] + ":" + openId);
                return login(a, LOGIN_TYPES[i]);
            }
            case "/email/code": {
                String email = str(b, "email");
                if ("reset".equals(str(b, "type"))) {
                    Acc a = byName(need(b, "account"));
                    if (a == null) throw new Err(1002, "account not found");
                    email = a.binds.get(9);
                    if (email == null) throw new Err(1007, "no email is bound to this account");
                }
                if (email == null || !email.contains("@")) throw new Err(1000, "invalid email");
                // The code is only stored, to be read through getLastEmailCode, and no mail is
                // sent. A later request for the same email replaces the earlier code.
                emailCodes.put(email, String.valueOf(100000 + random.nextInt(900000)));
                return new JsonObject();
            }
            case "/account/reset_password": {
                Acc a = byName(need(b, "account"));
                if (a == null) throw new Err(1002, "account not found");
                checkCode(a.binds.get(9), str(b, "code"));
                a.password = need(b, "newPassword");
                return new JsonObject();
            }
            case "/account/password": {
                Acc a = acc(b);
                if (a.password == null || !a.password.equals(str(b, "oldPassword"))) throw new Err(1001, "wrong old password");
                a.password = need(b, "newPassword");
                return new JsonObject();
            }
            case "/account/bind": {
                Acc a = acc(b);
                int type = b.get("bindType").getAsInt();
                String openId;
                if (type == 9) {
                    openId = need(b, "email");
                    checkCode(openId, str(b, "code"));
                } else if (type == 1) {
                    openId = need(b, "openId");
                    if (byName(openId) != null) throw new Err(1004, "account name already taken");
                    a.name = openId;
                    a.password = need(b, "token");
                } else {
                    openId = channelUser(type, b);
                }
                Acc other = byBind(type, openId);
                if (other != null && other != a) throw new Err(1003, "already bound to another account");
                a.binds.put(type, openId);
                return data(a);
            }
            case "/account/unbind":
                acc(b).binds.remove(b.get("bindType").getAsInt());
                return new JsonObject();
            case "/account/delete":
                accounts.remove(acc(b).id);
                return new JsonObject();
            case "/account/info_mail":
                if (acc(b).binds.get(9) == null) throw new Err(1007, "no email is bound to this account");
                return new JsonObject();
            case "/account/lead_code": {
                Acc a = acc(b);
                String code = str(b, "leadCode");
                a.leadCode = code == null || code.isEmpty() ? UUID.randomUUID().toString().substring(0, 8) : code;
                JsonObject d = new JsonObject();
                d.addProperty("accountId", a.id);
                d.addProperty("leadCode", a.leadCode);
                return d;
            }
            case "/account/info": {
                String la = str(b, "loginAccount");
                Acc a = la == null || la.isEmpty() ? guest(str(b, "deviceCode")) : acc(b);
                if (a == null) throw new Err(1002, "account not found");
                JsonObject d = new JsonObject();
                d.addProperty("email", a.binds.get(9));
                // the login-type list numbers of LoginTypeDialog: Facebook 3, Google 4, Naver 13, Huawei 14
                JsonArray types = new JsonArray();
                for (int t : a.binds.keySet()) types.add(t == 2 ? 3 : t == 3 ? 4 : t == 11 ? 13 : t == 12 ? 14 : t);
                d.add("bindTypes", types);
                return d;
            }
            case "/message/notice":
                return items(notices, acc(b), 0, 1, 0);
            case "/message/push": {
                Acc a = acc(b);
                JsonArray list = new JsonArray();
                for (Msg m : pushes) if (!a.deleted.contains(m.id) && !a.popupOff.contains(m.id)) list.add(gson.toJsonTree(m));
                return wrap(list);
            }
            case "/message/push_list":
                return items(pushes, acc(b), Integer.parseInt(str(b, "eventType")), Integer.parseInt(str(b, "page")), Integer.parseInt(str(b, "pageSize")));
            case "/message/push_delete": {
                Acc a = acc(b);
                String id = str(b, "id"), type = str(b, "eventType");
                for (Msg m : pushes) {
                    if (id == null || id.isEmpty() ? "0".equals(type) || String.valueOf(m.eventType).equals(type) : m.id.equals(id)) a.deleted.add(m.id);
                }
                return new JsonObject();
            }
            case "/message/notice_read":
                acc(b).read.add(need(b, "msgId"));
                return new JsonObject();
            case "/message/gift_read":
                acc(b).giftRead = true;
                return new JsonObject();
            case "/message/push_read": {
                Acc a = acc(b);
                for (Msg m : pushes) a.read.add(m.id);
                return new JsonObject();
            }
            case "/message/popup_setting": {
                Acc a = acc(b);
                if (b.get("status").getAsInt() == 1) a.popupOff.add(need(b, "msgId"));
                else a.popupOff.remove(str(b, "msgId"));
                return new JsonObject();
            }
            case "/message/unread": {
                Acc a = acc(b);
                boolean push = unread(pushes, a), notice = unread(notices, a);
                JsonObject d = new JsonObject();
                d.addProperty("allMsg", push || notice ? 0 : 1);
                d.addProperty("pushMsg", push ? 0 : 1);
                // sptMsg is fixed at 1 here, and giftMsg follows only the gift_read flag, not any
                // gift messages.
                d.addProperty("sptMsg", 1);
                d.addProperty("giftMsg", a.giftRead ? 1 : 0);
                return d;
            }
            case "/goods/list": {
                if (goodsFailures > 0) {
                    goodsFailures--;
                    throw new Err(1012, "goods list unavailable");
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> e : goods.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("productId", e.getKey());
                    item.addProperty("price", e.getValue());
                    list.add(item);
                }
                return wrap(list);
            }
            case "/share/facebook_count": {
                JsonObject d = new JsonObject();
                d.addProperty("count", facebookCount);
                return d;
            }
            case "/order/status": {
                String id = need(b, "orderId");
                for (JsonObject o : orders) {
                    if (id.equals(o.get("order_id").getAsString())) {
                        JsonObject d = new JsonObject();
                        d.addProperty("orderId", id);
                        // Any known order answers status 0 whatever was posted for it, since
                        // nothing in this server changes an order after it is created.
                        d.addProperty("status", 0);
                        return d;
                    }
                }
                throw new Err(1011, "order not found");
            }
            default:
                throw new Err(404, "no such path: " + path);
        }
    }

    // 下单：记录订单，按各下单任务读取的格式回复，目标页面在本服务器上
    private JsonElement order(String path, JsonObject b) {
        String id = "SO" + (orders.size() + 1) + "_" + System.currentTimeMillis();
        b.addProperty("order_id", id);
        orders.add(b);
        String page = getUrl() + "/page/pay?order_id=" + id;
        JsonObject d = new JsonObject();
        d.addProperty("order_id", id);
        if (path.startsWith("/payment/paypal/")) {
            d.addProperty("form_url", getUrl() + "/page/paypal");
            JsonObject f = new JsonObject();
            // The form posts to this server's echo page rather than to PayPal, so no PayPal
            // checkout takes place.
            f.addProperty("submit_url", getUrl() + "/page/paypal/submit");
            f.addProperty("business", "merchant@standin.test");
            f.addProperty("item_name", str(b, "coinName"));
            f.addProperty("item_number", id);
            f.addProperty("currency_code", "USD");
            f.addProperty("amount", str(b, "totalFee"));
            f.addProperty("notify_url", getUrl() + "/page/paypal/notify");
            f.addProperty("cancel_url", getUrl() + "/page/paypal/cancel");
            f.addProperty("return_url", getUrl() + "/page/paypal/return");
            d.add("form_param", f);
        } else if (path.startsWith("/payment/")) {
            d.addProperty("form_url", getUrl() + "/page/pay_form");
            d.addProperty("payment_url", page);
        } else {
            d.addProperty("redirect_url", page + "&payway=" + URLEncoder.encode(String.valueOf(str(b, "payway")), StandardCharsets.UTF_8));
        }
        return d;
    }

    private JsonObject items(List<Msg> msgs, Acc a, int eventType, int page, int pageSize) {
        JsonArray list = new JsonArray();
        int skip = (page - 1) * pageSize, n = 0;
        for (Msg m : msgs) {
            if (a.deleted.contains(m.id) || eventType != 0 && m.eventType != eventType) continue;
            if (n++ < skip || pageSize > 0 && list.size() >= pageSize) continue;
            JsonObject item = gson.toJsonTree(m).getAsJsonObject();
            item.addProperty("isRead", a.read.contains(m.id) ? 1 : 0);
            list.add(item);
        }
        return wrap(list);
    }

    private static JsonObject wrap(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("items", list);
        return d;
    }

    private static boolean unread(List<Msg> msgs, Acc a) {
        for (Msg m : msgs) if (!a.read.contains(m.id) && !a.deleted.contains(m.id)) return true;
        return false;
    }

    /** The channel user of a sign-in: Twitter gives a code from /twitter/auth (accepted once), others an openId and token. */
    private String channelUser(int bindType, JsonObject b) {
        if (bindType == 8) {
            String openId = twitterCodes.remove(String.valueOf(str(b, "code")));
            if (openId == null) throw new Err(1010, "invalid twitter code");
            return openId;
        }
        need(b, "token");
        return need(b, "openId");
    }

    private void checkCode(String email, String code) {
        if (email == null || code == null || !code.equals(emailCodes.get(email))) throw new Err(1008, "wrong verification code");
    }

    private Acc create(String name, String bind) {
        Acc a = new Acc();
        a.id = String.valueOf(nextId++);
        a.name = name;
        a.nick = "Player" + a.id;
        if (bind != null) {
            int i = bind.indexOf(':');
            a.binds.put(Integer.parseInt(bind.substring(0, i)), bind.substring(i + 1));
        }
        accounts.put(a.id, a);
        return a;
    }

    private JsonObject login(Acc a, int type) {
        a.type = type;
        a.token = UUID.randomUUID().toString();
        a.session = UUID.randomUUID().toString();
        return data(a);
    }

    /** LoginData of the account. */
    private JsonObject data(Acc a) {
        JsonObject d = new JsonObject();
        String name = a.name != null ? a.name : a.device != null ? "guest" + a.id : "user" + a.id;
        d.addProperty("loginAccount", a.id);
        d.addProperty("accountId", a.id);
        d.addProperty("accountName", name);
        d.addProperty("username", name);
        d.addProperty("userId", a.id);
        d.addProperty("sessionId", a.session);
        d.addProperty("token", a.token);
        d.addProperty("loginType", a.type);
        d.addProperty("nickName", a.nick);
        d.addProperty("bound", a.binds.isEmpty() ? 0 : 1);
        d.addProperty("bindRemindPopup", a.device != null && a.binds.isEmpty() ? 1 : 0);
        return d;
    }

    private Acc acc(JsonObject b) {
        Acc a = accounts.get(String.valueOf(str(b, "loginAccount")));
        if (a == null) throw new Err(1002, "account not found");
        return a;
    }

    private Acc byName(String name) {
        for (Acc a : accounts.values()) if (name.equals(a.name)) return a;
        return null;
    }

    private Acc guest(String device) {
        for (Acc a : accounts.values()) if (device != null && device.equals(a.device)) return a;
        return null;
    }

    private Acc byBind(int type, String openId) {
        for (Acc a : accounts.values()) if (openId.equals(a.binds.get(type))) return a;
        return null;
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String need(JsonObject b, String key) {
        String v = str(b, key);
        if (v == null || v.isEmpty()) throw new Err(1000, key + " is required");
        return v;
    }
}
