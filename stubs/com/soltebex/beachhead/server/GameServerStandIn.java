/*
 * Stands in for the game's server, which is not rebuilt here: a loopback HTTP server that answers
 * every endpoint the SDK calls from its own in-memory state.
 */
package com.soltebex.beachhead.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talvirio.gamesdk.utils.EncryptUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The game server's stand-in, on the JDK's own HTTP server. Account-centre calls ({@code /ucenter/...},
 * {@code /init/sdk/menuInit}) are form posts whose {@code sign} it checks; {@link AccountCentre}
 * answers the accounts. The fuse calls ({@code /init/sdk/init}, {@code /merge/...}) carry
 * RSA-encrypted bodies whose private key is not in the tree, so it does not read them and answers
 * from its own settings, which a test may change. It also serves the pages and images its answers
 * point to, and the pay page, a billing stand-in that always answers unpaid.
 */
public class GameServerStandIn {

    static final String MENU_INIT = "/init/sdk/menuInit";

    /** Pages the stand-in's answers point to: path to title and text. */
    private static final Map<String, String[]> PAGES = Map.of(
            "/page/notice", new String[]{"公告", "欢迎来到游戏，本服务器为本地测试服。"},
            "/page/gift", new String[]{"礼包", "新手礼包：金币 x100。"},
            "/page/customer", new String[]{"客服", "本地测试服没有在线客服。"},
            "/page/agreement", new String[]{"用户服务协议", "本协议为本地测试服的示例文本。"},
            "/page/ad", new String[]{"活动", "新服开启，登录即送礼包。"});

    private static final Gson JSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int port;
    private final String appKey;
    private final AccountCentre accounts = new AccountCentre();
    private HttpServer server;

    private int verifiedStatus = 0;
    private int adStatus = 0;
    /** The update offered by init; null offers none. */
    private Map<String, Object> updateData;
    private int updateForce = 0;
    /** Message of the amount limit; null means payments are allowed. */
    private String amountLimit;
    /** Order number to paid flag, in creation order. */
    private final Map<String, Boolean> orders = new LinkedHashMap<>();
    private String lastOrderNo;
    private int orderSeq;
    /** Code of the order answer, and data fields put over its own. */
    private int orderCode = 1;
    private Map<String, Object> orderFields = Map.of();

    /**
     * @param port   port on 127.0.0.1, 0 for any free one
     * @param appKey key the account-centre signs are checked with (xy_appkey)
     */
    public GameServerStandIn(int port, String appKey) {
        this.port = port;
        this.appKey = appKey;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** E.g. "http://127.0.0.1:18480"; only once started. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last SMS code made for this mobile (also after it is used), or null. */
    public String lastCode(String mobile) {
        return accounts.lastCode(mobile);
    }

    /** A copy of the account's current state, or null when there is no such account. */
    public AccountCentre.Account account(String name) {
        return accounts.account(name);
    }

    public synchronized void setVerifiedStatus(int verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public synchronized void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    /** Makes init offer an update (force 1 = forced); a null version offers none again. */
    public synchronized void setUpdate(String version, String url, String log, int force) {
        updateData = version == null ? null : map("game_version", version, "sdk_version", "",
                "download_url", url, "file_size", "", "update_log", log);
        updateForce = version == null ? 0 : force;
    }

    /** Makes /merge/amount refuse with code 1015 and this message; null allows again. */
    public synchronized void setAmountLimit(String msg) {
        amountLimit = msg;
    }

    /** Marks an order made by /merge/order as paid, which only /merge/status reports. */
    public synchronized void markPaid(String orderNo) {
        if (!orders.containsKey(orderNo)) {
            throw new IllegalArgumentException("no such order: " + orderNo);
        }
        orders.put(orderNo, true);
    }

    /**
     * Makes /merge/order answer with this code and, for code 1, these data fields (key, value
     * pairs such as "checkY", "r") over its own; (1) restores its own answer.
     */
    public synchronized void setOrderReply(int code, Object... fields) {
        orderCode = code;
        orderFields = map(fields);
    }

    /** Puts these data fields (key, value pairs) over every login answer's own; () restores them. */
    public void setLoginFields(Object... fields) {
        accounts.setLoginFields(map(fields));
    }

    public synchronized String lastOrderNo() {
        return lastOrderNo;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/ucenter/") || path.equals(MENU_INIT)) {
                Map<String, String> params = new HashMap<>();
                decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
                Map<String, Object> answer;
                if (!EncryptUtils.getParamsSign(params, appKey).equals(params.get("sign"))) {
                    answer = AccountCentre.fail("403", "签名错误");
                } else if (path.equals(MENU_INIT)) {
                    answer = menu();
                } else {
                    answer = accounts.handle(path, params);
                }
                if (answer == null) {
                    send(ex, 404, "text/plain", "not found");
                } else {
                    send(ex, 200, "application/json", JSON.toJson(answer));
                }
                return;
            }
            ex.getRequestBody().readAllBytes();
            switch (path) {
                case "/init/sdk/init": send(ex, 200, "application/json", JSON.toJson(init())); return;
                case "/merge/login": send(ex, 200, "application/json", JSON.toJson(fuseLogin())); return;
                case "/merge/order": send(ex, 200, "application/json", JSON.toJson(order())); return;
                case "/merge/amount": send(ex, 200, "application/json", JSON.toJson(amount())); return;
                case "/merge/status": send(ex, 200, "application/json", JSON.toJson(status())); return;
                case "/pay": send(ex, 200, "text/html", payPage(ex)); return;
                case "/img/ad.png": send(ex, 200, "image/png", png(600, 300, 0xE8A33D)); return;
                case "/img/icon.png": send(ex, 200, "image/png", png(96, 96, 0x3D7FE8)); return;
                case "/img/notice.png": send(ex, 200, "image/png", png(96, 96, 0xF2C230)); return;
                case "/img/gift.png": send(ex, 200, "image/png", png(96, 96, 0xD9437A)); return;
                default:
                    String[] page = PAGES.get(path);
                    if (page == null) {
                        send(ex, 404, "text/plain", "not found");
                    } else {
                        send(ex, 200, "text/html", html(page[0], "<p>" + page[1] + "</p>"));
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString());
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> menu() {
        String base = baseUrl();
        return AccountCentre.ok("", map("floatingWindowLogoUrl", base + "/img/icon.png", "menuList", List.of(
                map("menuId", "1", "menuName", "公告", "menuIconUrl", base + "/img/notice.png", "menuJumpUrl", base + "/page/notice"),
                map("menuId", "2", "menuName", "礼包", "menuIconUrl", base + "/img/gift.png", "menuJumpUrl", base + "/page/gift"))));
    }

    private synchronized Map<String, Object> init() {
        String base = baseUrl();
        Map<String, Object> data = map("customerUrl", base + "/page/customer", "agreementUrl", base + "/page/agreement",
                "adStatus", adStatus, "verifiedStatus", verifiedStatus, "share_status", 0, "floatingWindowStatus", 1,
                "login_stencil_id", 0, "update_force", updateForce,
                "adDataBean", map("ad_type", "1", "ad_url", base + "/img/ad.png", "ad_title", "新服开启",
                        "ad_jump_url", base + "/page/ad"));
        if (updateData != null) {
            data.put("updateData", updateData);
        }
        return map("code", 1, "msg", "", "data", data);
    }

    /** Answers for the account last logged in through /ucenter; the request itself is not read. */
    private Map<String, Object> fuseLogin() {
        AccountCentre.Account a = accounts.lastLogin();
        if (a == null) {
            return map("code", 0, "msg", "请先登录账号");
        }
        return map("code", 1, "msg", "", "data", map("xyid", a.xyid(), "token", a.token(), "extension", "", "state", ""));
    }

    private synchronized Map<String, Object> order() {
        if (orderCode != 1) {
            return map("code", orderCode, "msg", "下单失败");
        }
        String orderNo = "SO" + System.currentTimeMillis() + String.format("%04d", ++orderSeq);
        orders.put(orderNo, false);
        lastOrderNo = orderNo;
        System.out.println("[server stand-in] new order " + orderNo);
        Map<String, Object> data = map("orderNo", orderNo, "checkY", "", "flag", "", "extension", "",
                "orderUrl", baseUrl() + "/pay?orderNo=" + orderNo);
        data.putAll(orderFields);
        return map("code", 1, "msg", "", "data", data);
    }

    private synchronized Map<String, Object> amount() {
        return amountLimit == null ? map("code", 1, "msg", "") : map("code", 1015, "msg", amountLimit);
    }

    /** Answers for the last order. */
    private synchronized Map<String, Object> status() {
        if (lastOrderNo == null) {
            return map("code", 0, "msg", "没有订单");
        }
        return orders.get(lastOrderNo) ? map("code", 1, "msg", "支付成功") : map("code", 0, "msg", "订单未支付");
    }

    /** The billing stand-in: shows the order, reports it failed ("2") to the SDK and offers a close. */
    private synchronized String payPage(HttpExchange ex) {
        Map<String, String> query = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), query);
        String orderNo = query.getOrDefault("orderNo", "");
        return html("支付", "<p>订单号：" + escape(orderNo) + "</p>"
                + "<p>" + (orders.containsKey(orderNo) ? "未支付：本地测试服不收款。" : "订单不存在。") + "</p>"
                + "<button onclick=\"if (window.Javascript) Javascript.back2Game();\">返回游戏</button>"
                + "<script>window.onload = function () { if (window.Javascript) Javascript.payState(\"2\"); };</script>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // No kept-alive connections, so a client never reuses one across a stop and a new start.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** Adds the pairs of an x-www-form-urlencoded text (UTF-8) to params. */
    private static void decode(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) {
                params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** An ordered map from key, value pairs. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
