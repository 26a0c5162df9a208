/*
 * Runs a loopback HTTP server that keeps users, sessions, SMS codes, messages, orders and stations
 * in memory, loading stations and version settings from a data directory. Under one lock, handle
 * answers a pending forced failure with a 502, serves stored photo or apk bytes by path, or routes
 * /ta/apps/ endpoints to handlers whose JSON reply carries a resultcode. A null reply or runtime
 * exception becomes 404. Endpoints past the first switch need a login token: none gives -101, an
 * unknown one 701. Charge orders start in state -1 until chargePay, while top-ups wait in state 0
 * for confirmTopUp.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the app's backend (the host NetConfig.BASE_URL names can't be had): a small HTTP
 * server on 127.0.0.1 that keeps users, sessions, SMS codes, messages, orders and chargers in
 * memory and answers every endpoint of retrofitclient/service under /ta/. The SMS gateway is a
 * line it prints; payment providers confirm top-ups only through confirmTopUp().
 * Run alone: java -cp ... backend.StubServer [port]
 */
public class StubServer {
    private static final int OK = 200;
    private static final int NOT_LOGGED_IN = -101;
    private static final int LOGIN_EXPIRED = 701;
    private static final int NOT_REGISTERED = -104;
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String WX_SIGN_KEY = "stub-server-sign-key";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final String host;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Station> stations;
    private final Map<String, byte[]> files = new HashMap<>();
    private Properties version;
    private int nextUserId = 1;
    private int nextMessageId = 1;
    private int failures;

    public StubServer(int port, File dataDir) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dataDir, "stations.json")), StandardCharsets.UTF_8)) {
            stations = gson.fromJson(reader, new TypeToken<List<Station>>() { }.getType());
        }
        useVersionFile(new File(dataDir, "version.properties"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        host = "127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File("stubs/server"));
        System.out.println("stub backend on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://" + host + "/ta/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The latest code the SMS gateway stand-in sent to this phone. */
    public synchronized String smsCode(String phone) {
        Code code = codes.get(phone);
        return code == null ? null : code.code;
    }

    /** The payment provider's confirmation of a top-up: credits it once. */
    public synchronized boolean confirmTopUp(String ordersNo) {
        for (Order order : orders) {
            if (order.ordersNo.equals(ordersNo) && order.state == 0 && (order.type == 8 || order.type == 9)) {
                order.state = 1;
                order.payTime = now();
                User user = userById(order.userId);
                user.balance = user.balance.add(new BigDecimal(order.money));
                addMessage(user.id, "充值成功", "您已成功充值" + order.money + "元");
                return true;
            }
        }
        return false;
    }

    /** Puts money on an account as a confirmed Alipay top-up. */
    public synchronized void fund(String phone, String money) {
        confirmTopUp(newTopUp(users.get(phone).id, money, 8).ordersNo);
    }

    /** The charger's report that its charge has ended: the plug is free again. */
    public synchronized void endCharge(String plugId) {
        plug(plugId).state = 1;
    }

    /** Forgets a session, as when it expires on the server. */
    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    /** Answers the next request with a gateway error, as when the backend is down. */
    public synchronized void failNext() {
        failures++;
    }

    /** Points the version endpoint at another settings file. */
    public synchronized void useVersionFile(File file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        version = properties;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if (failures > 0) {
                failures--;
                exchange.sendResponseHeaders(502, -1);
                exchange.close();
                return;
            }
            if (files.containsKey(path)) {
                answer = files.get(path);
                type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
            } else {
                JsonObject reply;
                try {
                    reply = route(path, exchange, body);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = null;
                }
                if (reply == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                answer = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private JsonObject route(String path, HttpExchange exchange, byte[] body) {
        if (!path.startsWith("/ta/apps/")) {
            return null;
        }
        String endpoint = path.substring("/ta/apps/".length());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = contentType != null && contentType.startsWith("multipart/")
                ? new HashMap<String, String>() : parseJson(body);
        switch (endpoint) {
            case "SMS/1/send.appsDo":
                return sendCode(params.get("phone"), false);
            case "SMS/2/send.appsDo":
                return sendCode(params.get("phone"), true);
            case "register.appsDo":
                return register(params);
            case "login.appsDo":
                return login(params);
            case "user/1/update.appsDo":
                return resetPassword(params);
            case "plug/chargeInfo.appsDo":
                return chargeInfo(params);
            case "station/selectPage.appsDo":
                return stations(params);
            case "loadApk/get.appsDo":
                return appInfo();
            default:
                break;
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            return result(NOT_LOGGED_IN, null);
        }
        if (!tokens.containsKey(token)) {
            return result(LOGIN_EXPIRED, null);
        }
        switch (endpoint) {
            case "user/3/update.appsDo":
                return updateName(params);
            case "user/selectOne.appsDo":
                return userInfo(params);
            case "user/news/selectCount.appsDo":
                return unreadCount(params);
            case "user/news/selectPage.appsDo":
                return messagePage(params);
            case "orders/selectPage.appsDo":
                return orderPage(params);
            case "plug/chargepay.appsDo":
                return chargePay(params);
            case "aliPay.appsDo":
                return aliPay(params);
            case "wxPay.appsDo":
                return wxPay(params);
            case "uploadPhoto/update.appsDo":
                return uploadPhoto(contentType, body);
            default:
                return null;
        }
    }

    private JsonObject sendCode(String phone, boolean forReset) {
        JsonObject data = new JsonObject();
        if (isEmpty(phone)) {
            data.addProperty("result", "1");
            data.addProperty("errmsg", "手机号为空");
        } else if (forReset != users.containsKey(phone)) {
            data.addProperty("result", "1");
            data.addProperty("errmsg", forReset ? "该手机号未注册" : "该手机号已注册");
        } else {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, new Code(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
            System.out.println("[SMS] to " + phone + ": 验证码 " + code);
            data.addProperty("result", "0");
            data.addProperty("errmsg", "OK");
        }
        return result(OK, data);
    }

    /** 0: the code is right; -1: no such code or a wrong one; -2: it expired. Used codes are gone. */
    private int checkCode(String phone, String given) {
        Code code = codes.get(phone);
        if (code == null || !code.code.equals(given)) {
            return -1;
        }
        codes.remove(phone);
        return code.expiresAt < System.currentTimeMillis() ? -2 : 0;
    }

    private JsonObject register(Map<String, String> p) {
        String phone = p.get("phone");
        String name = p.get("name");
        String status;
        if (isEmpty(phone)) {
            status = "-3";
        } else if (isEmpty(name)) {
            status = "-4";
        } else if (users.containsKey(phone)) {
            status = "-1";
        } else if (userByName(name) != null) {
            status = "-2";
        } else if (isEmpty(p.get("password"))) {
            status = "0";
        } else {
            int check = checkCode(phone, p.get("code"));
            if (check == -1) {
                status = "-6";
            } else if (check == -2) {
                status = "-5";
            } else {
                User user = new User(String.valueOf(nextUserId++), phone, name, p.get("password"));
                users.put(phone, user);
                addMessage(user.id, "欢迎", "欢迎使用充电宝，祝您充电愉快");
                status = "1";
            }
        }
        return status(status);
    }

    private JsonObject login(Map<String, String> p) {
        User user = users.get(p.get("phone"));
        if (user == null || !user.password.equals(p.get("password"))) {
            return status("-1");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        JsonObject data = new JsonObject();
        data.addProperty("status", "1");
        data.addProperty("token", token);
        data.addProperty("id", user.id);
        return result(OK, data);
    }

    private JsonObject resetPassword(Map<String, String> p) {
        User user = users.get(p.get("phone"));
        if (user == null || isEmpty(p.get("password"))) {
            return status("0");
        }
        int check = checkCode(user.phone, p.get("code"));
        if (check != 0) {
            return status(String.valueOf(check));
        }
        user.password = p.get("password");
        return status("1");
    }

    private JsonObject updateName(Map<String, String> p) {
        User user = users.get(p.get("phone"));
        User other = userByName(p.get("name"));
        if (user == null || isEmpty(p.get("name")) || (other != null && other != user)) {
            return status("0");
        }
        user.name = p.get("name");
        return status("1");
    }

    private JsonObject userInfo(Map<String, String> p) {
        User user = users.get(p.get("phone"));
        if (user == null) {
            return result(NOT_REGISTERED, null);
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", user.id);
        info.addProperty("name", user.name);
        info.addProperty("phone", user.phone);
        info.addProperty("photo", user.photo);
        Map<String, String> balance = Collections.singletonMap("surplusMoney", money(user.balance));
        JsonObject data = new JsonObject();
        data.add("result", info);
        data.add("banlance", gson.toJsonTree(Collections.singletonList(balance)));
        return result(OK, data);
    }

    private JsonObject unreadCount(Map<String, String> p) {
        int count = 0;
        for (Message message : messages) {
            if (message.userId.equals(p.get("userId")) && message.state == 1) {
                count++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        return result(OK, data);
    }

    private JsonObject messagePage(Map<String, String> p) {
        List<Message> mine = new ArrayList<>();
        for (Message message : messages) {
            if (message.userId.equals(p.get("userId"))) {
                mine.add(0, message);
            }
        }
        List<Message> rows = page(mine, p);
        for (Message message : rows) {
            message.state = 2;
        }
        return result(OK, pageData(rows, p, mine.size()));
    }

    private JsonObject orderPage(Map<String, String> p) {
        List<Order> found = new ArrayList<>();
        for (Order order : orders) {
            boolean charge = "1".equals(p.get("chargeType")) && order.chargeType == 1;
            boolean topUp = "8".equals(p.get("type")) && (order.type == 8 || order.type == 9);
            if (Objects.equals(order.userId, p.get("userId")) && order.state == 1 && (charge || topUp)) {
                found.add(0, order);
            }
        }
        return result(OK, pageData(page(found, p), p, found.size()));
    }

    private JsonObject chargeInfo(Map<String, String> p) {
        Plug plug = plug(p.get("plugId"));
        JsonObject data = new JsonObject();
        if (plug == null) {
            data.addProperty("status", "-1");
            return result(OK, data);
        }
        Station station = stationOf(plug);
        String ordersNo = newOrderNo("CD");
        orders.add(new Order(ordersNo, null, 3, 1, null, -1));
        data.addProperty("status", "1");
        data.addProperty("ordersNo", ordersNo);
        data.addProperty("unit", plug.unit);
        data.add("array", gson.toJsonTree(plug.rates));
        data.addProperty("chageDataString", (plug.unit == 1 ? "按度数计费，" : "按时间计费，") + "每单位" + plug.unitMoney + "元");
        JsonObject info = new JsonObject();
        info.addProperty("id", plug.id);
        info.addProperty("plugId", plug.plugId);
        info.addProperty("stationId", station.id);
        info.addProperty("stationName", station.name);
        info.addProperty("unitMoney", plug.unitMoney);
        info.addProperty("state", plug.state);
        JsonObject reply = result(OK, data);
        reply.add("plugInfo", info);
        return reply;
    }

    private JsonObject chargePay(Map<String, String> p) {
        User user = users.get(p.get("phone"));
        Plug plug = plug(p.get("plugId"));
        Order order = null;
        for (Order o : orders) {
            if (o.ordersNo.equals(p.get("ordersNo")) && o.state == -1) {
                order = o;
            }
        }
        if (user == null || plug == null || order == null) {
            return status("-1");
        }
        if (plug.state != 1) {
            return status("-2");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(p.get("money"));
        } catch (RuntimeException e) {
            return result(-103, null);
        }
        if (money.signum() <= 0) {
            return result(-103, null);
        }
        if (user.balance.compareTo(money) < 0) {
            return status("-7");
        }
        user.balance = user.balance.subtract(money);
        order.userId = user.id;
        order.money = money(money);
        order.state = 1;
        order.payTime = now();
        plug.state = 2;
        addMessage(user.id, "开始充电", "电桩" + plug.plugId + "已开始充电，消费" + order.money + "元");
        return status("0");
    }

    private JsonObject stations(Map<String, String> p) {
        double myLatitude = Double.parseDouble(p.get("myLatitude"));
        double myLongitude = Double.parseDouble(p.get("myLongitude"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Station station : stations) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", station.id);
            row.put("stationId", station.id);
            row.put("name", station.name);
            row.put("address", station.address);
            row.put("cityName", station.cityName);
            row.put("provinceName", station.provinceName);
            row.put("latitude", station.latitude);
            row.put("longitude", station.longitude);
            int[] byState = new int[6];
            for (Plug plug : station.plugs) {
                byState[plug.state]++;
            }
            row.put("sumPlugNum", String.valueOf(station.plugs.size()));
            row.put("freePlugNum", String.valueOf(byState[1]));
            row.put("usedPlugNum", String.valueOf(byState[2]));
            row.put("installPlugNum", String.valueOf(byState[3]));
            row.put("badPlugNum", String.valueOf(byState[4] + byState[5]));
            double km = distanceKm(myLatitude, myLongitude,
                    Double.parseDouble(station.latitude), Double.parseDouble(station.longitude));
            row.put("distance", String.format("%.2f", km));
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                return Double.compare(Double.parseDouble(a.get("distance")), Double.parseDouble(b.get("distance")));
            }
        });
        JsonObject data = pageData(page(rows, p), p, rows.size());
        for (String key : new String[]{"start", "limit", "total"}) {
            data.addProperty(key, data.get(key).getAsString());
        }
        return result(OK, data);
    }

    /** Great-circle distance on a sphere of the earth's mean radius. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject aliPay(Map<String, String> p) {
        Order order = newTopUp(p.get("userId"), p.get("money"), 8);
        if (order == null) {
            return result(-103, null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("data", "app_id=stub&out_trade_no=" + order.ordersNo + "&total_amount=" + order.money
                + "&subject=" + "钱包充值");
        return result(OK, data);
    }

    private JsonObject wxPay(Map<String, String> p) {
        Order order = newTopUp(p.get("userId"), p.get("money"), 9);
        if (order == null) {
            return result(-103, null);
        }
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", WX_APP_ID);
        fields.put("partnerid", WX_PARTNER_ID);
        fields.put("prepayid", order.ordersNo);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            plain.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        plain.append("key=").append(WX_SIGN_KEY);
        fields.put("sign", md5(plain.toString()).toUpperCase());
        fields.remove("package");
        JsonObject reply = result(OK, null);
        reply.add("msg", gson.toJsonTree(fields));
        return reply;
    }

    private JsonObject uploadPhoto(String contentType, byte[] body) {
        Map<String, byte[]> parts = Multipart.parse(contentType, body);
        User user = parts.containsKey("phone") ? users.get(new String(parts.get("phone"), StandardCharsets.UTF_8)) : null;
        JsonObject data = new JsonObject();
        if (user == null) {
            data.addProperty("status", "0");
            data.addProperty("info", "用户不存在");
        } else if (!parts.containsKey("file1") || parts.get("file1").length == 0) {
            data.addProperty("status", "0");
            data.addProperty("info", "没有图片");
        } else {
            String path = "/ta/photos/" + user.id + "-" + System.nanoTime() + ".jpg";
            files.put(path, parts.get("file1"));
            user.photo = host + path;
            data.addProperty("status", "1");
        }
        return result(OK, data);
    }

    private JsonObject appInfo() {
        String apkPath = "/ta/" + version.getProperty("apkPath");
        if (!files.containsKey(apkPath)) {
            files.put(apkPath, ("apk " + version.getProperty("versionName")).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject info = new JsonObject();
        info.addProperty("version", Integer.parseInt(version.getProperty("version")));
        info.addProperty("versionName", version.getProperty("versionName"));
        info.addProperty("upgradeLevel", version.getProperty("upgradeLevel"));
        info.addProperty("updateContent", version.getProperty("updateContent"));
        info.addProperty("apkUrl", host + apkPath);
        info.addProperty("createTime", version.getProperty("createTime"));
        JsonObject data = new JsonObject();
        data.add("info", gson.toJsonTree(Collections.singletonList(info)));
        data.addProperty("status", 1);
        return result(OK, data);
    }

    private Order newTopUp(String userId, String money, int type) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(money);
        } catch (RuntimeException e) {
            return null;
        }
        if (userById(userId) == null || amount.signum() <= 0) {
            return null;
        }
        Order order = new Order(newOrderNo(type == 8 ? "ZFB" : "WX"), userId, type, 0, money(amount), 0);
        orders.add(order);
        return order;
    }

    private <T> List<T> page(List<T> all, Map<String, String> p) {
        int start = Math.min(Math.max(0, parseInt(p.get("start"), 0)), all.size());
        int limit = parseInt(p.get("limit"), 10);
        return new ArrayList<>(all.subList(start, Math.min(all.size(), start + Math.max(0, limit))));
    }

    private JsonObject pageData(List<?> rows, Map<String, String> p, int total) {
        JsonObject data = new JsonObject();
        data.add("rows", gson.toJsonTree(rows));
        data.addProperty("start", parseInt(p.get("start"), 0));
        data.addProperty("limit", parseInt(p.get("limit"), 10));
        data.addProperty("total", total);
        return data;
    }

    private void addMessage(String userId, String title, String content) {
        Message message = new Message();
        message.id = String.valueOf(nextMessageId++);
        message.userId = userId;
        message.title = title;
        message.content = content;
        message.createTime = now();
        message.state = 1;
        messages.add(message);
    }

    private JsonObject result(int code, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultcode", code);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private JsonObject status(String status) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        return result(OK, data);
    }

    private Map<String, String> parseJson(byte[] body) {
        if (body.length == 0) {
            return new HashMap<>();
        }
        Map<String, String> map = gson.fromJson(new String(body, StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() { }.getType());
        return map == null ? new HashMap<String, String>() : map;
    }

    private User userById(String id) {
        for (User user : users.values()) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    private User userByName(String name) {
        for (User user : users.values()) {
            if (user.name.equals(name)) {
                return user;
            }
        }
        return null;
    }

    private Plug plug(String plugId) {
        for (Station station : stations) {
            for (Plug plug : station.plugs) {
                if (plug.plugId.equals(plugId)) {
                    return plug;
                }
            }
        }
        return null;
    }

    private Station stationOf(Plug plug) {
        for (Station station : stations) {
            if (station.plugs.contains(plug)) {
                return station;
            }
        }
        return null;
    }

    private String newOrderNo(String prefix) {
        return prefix + System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
    }

    private static String money(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static class User {
        final String id;
        final String phone;
        String name;
        String password;
        String photo = "";
        BigDecimal balance = BigDecimal.ZERO;

        User(String id, String phone, String name, String password) {
            this.id = id;
            this.phone = phone;
            this.name = name;
            this.password = password;
        }
    }

    private static class Code {
        final String code;
        final long expiresAt;

        Code(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private static class Message {
        String id;
        String userId;
        String title;
        String content;
        String createTime;
        int state;
    }

    /** state: -1 issued for a charge, 0 awaiting payment, 1 paid. */
    private static class Order {
        final String ordersNo;
        String userId;
        final int type;
        final int chargeType;
        String money;
        int state;
        String payTime;

        Order(String ordersNo, String userId, int type, int chargeType, String money, int state) {
            this.ordersNo = ordersNo;
            this.userId = userId;
            this.type = type;
            this.chargeType = chargeType;
            this.money = money;
            this.state = state;
        }
    }

    private static class Station {
        String id;
        String name;
        String address;
        String cityName;
        String provinceName;
        String latitude;
        String longitude;
        List<Plug> plugs;
    }

    private static class Plug {
        int id;
        String plugId;
        int state;
        double unitMoney;
        int unit;
        List<Map<String, String>> rates;
    }
}
