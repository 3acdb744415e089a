/*
 * Stands in for the game's server, which is not rebuilt here: its account centre (/ucenter/...),
 * answered from this class's own in-memory state.
 */
package com.soltebex.beachhead.server;

import com.talvirio.center.sdk.utils.ValidateUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.soltebex.beachhead.server.GameServerStandIn.map;

/**
 * The account centre of {@link GameServerStandIn}: accounts, a token per xyid (new on each login),
 * bound mobiles, real-name state and one-time 6-digit SMS codes, printed to System.out. Answers are
 * {"code","msg","data"} with code "1" for success; login answers carry the UserBean fields, with
 * bindMobile and verified as "1"/"0" and regSource "0" guest, "1" account, "2" phone.
 */
public final class AccountCentre {

    private static final String FAIL = "0";
    private static final String BAD_TOKEN = "登录已失效，请重新登录";
    private static final String WRONG_CODE = "验证码错误或已失效";
    private static final String NOT_BOUND = "该账号未绑定手机";
    private static final String NOT_MATCH = "手机号与账号绑定的手机不一致";
    /** Paths whose userId and token must be a signed-in account's. */
    private static final Set<String> SIGNED_IN = Set.of("/ucenter/operateSms/bindVcode",
            "/ucenter/operate/vcodeVerify", "/ucenter/operate/ramVcodeVerify", "/ucenter/operate/newVcodeVerify",
            "/ucenter/operate/bindVcodeVerify", "/ucenter/operate/newPwVerify", "/ucenter/operate/idVerify");

    /** One account as the stand-in keeps it; {@link GameServerStandIn#account} hands out copies. */
    public static final class Account implements Cloneable {
        String account, password, xyid, regSource;
        String token = "", mobile = "", realName = "", idNumber = "";
        boolean bindMobile, verified;

        public String password() { return password; }
        public String xyid() { return xyid; }
        /** "" after a password change or recovery, until the next login. */
        public String token() { return token; }
        /** The full bound mobile, "" when none. */
        public String mobile() { return mobile; }
        public boolean verified() { return verified; }
        public String regSource() { return regSource; }
        public String realName() { return realName; }
        public String idNumber() { return idNumber; }

        Account copy() {
            try {
                return (Account) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private final Map<String, Account> byName = new LinkedHashMap<>();
    private final Map<String, Account> byXyid = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** xyids whose old phone passed bindVcodeVerify, so newVcodeVerify may bind a new one. */
    private final Set<String> replacing = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int nextXyid = 10000001;
    private Account lastLogin;
    /** Data fields put over every login answer's own. */
    private Map<String, Object> loginFields = Map.of();

    synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    synchronized Account account(String name) {
        Account a = byName.get(name);
        return a == null ? null : a.copy();
    }

    synchronized void setLoginFields(Map<String, Object> fields) {
        loginFields = fields;
    }

    synchronized Account lastLogin() {
        return lastLogin == null ? null : lastLogin.copy();
    }

    static Map<String, Object> ok(String msg, Object data) {
        return map("code", "1", "msg", msg, "data", data == null ? map() : data);
    }

    static Map<String, Object> fail(String code, String msg) {
        return map("code", code, "msg", msg);
    }

    /** The answer to a signed /ucenter request, or null for an unknown path. */
    synchronized Map<String, Object> handle(String path, Map<String, String> p) {
        Account user = user(p);
        if (SIGNED_IN.contains(path) && user == null) {
            return fail(FAIL, BAD_TOKEN);
        }
        switch (path) {
            case "/ucenter/reg/random": return guestRegister();
            case "/ucenter/reg/general": return register(get(p, "account"), get(p, "password"));
            case "/ucenter/login/general": return login(get(p, "account"), get(p, "password"));
            case "/ucenter/login/token": return tokenLogin(byXyid.get(get(p, "xyid")), get(p, "token"));
            case "/ucenter/login/phone": return phoneLogin(get(p, "mobile"), get(p, "vcode"));
            case "/ucenter/login/phoneSms":
            case "/ucenter/operateSms/sendvcode": return sendCode(get(p, "mobile"));
            case "/ucenter/operateSms/bindVcode": return user.bindMobile ? sendCode(user.mobile) : fail(FAIL, NOT_BOUND);
            case "/ucenter/operate/vcodeVerify":
            case "/ucenter/operate/ramVcodeVerify": return bind(user, p, false);
            case "/ucenter/operate/newVcodeVerify": return bind(user, p, true);
            case "/ucenter/operate/bindVcodeVerify": return verifyOldPhone(user, get(p, "vcode"));
            case "/ucenter/operate/pwVcodeVerify": return recoverPassword(byName.get(get(p, "account")), get(p, "mobile"), get(p, "vcode"));
            case "/ucenter/operate/newPwVerify": return changePassword(user, get(p, "password"), get(p, "vcode"));
            case "/ucenter/operate/accountVerify": return accountVerify(byName.get(get(p, "account")), get(p, "mobile"));
            case "/ucenter/operate/idVerify": return idVerify(user, get(p, "realName"), get(p, "idCard"));
            default: return null;
        }
    }

    private Map<String, Object> guestRegister() {
        String name;
        do {
            name = "guest" + String.format("%06d", random.nextInt(1000000));
        } while (byName.containsKey(name));
        return loggedIn(create(name, randomPassword(), "0"), "注册成功");
    }

    private Map<String, Object> register(String name, String password) {
        if (!ValidateUtils.checkUserName(name)) {
            return fail(FAIL, "账号格式不正确");
        }
        if (!ValidateUtils.checkPassword(password)) {
            return fail(FAIL, "密码格式不正确");
        }
        if (byName.containsKey(name)) {
            return fail(FAIL, "账号已存在");
        }
        return loggedIn(create(name, password, "1"), "注册成功");
    }

    private Map<String, Object> login(String name, String password) {
        Account a = byName.get(name);
        if (a == null) {
            return fail(FAIL, "账号不存在");
        }
        if (a.password.isEmpty() || !a.password.equals(password)) {
            return fail(FAIL, "密码错误");
        }
        return loggedIn(a, "登录成功");
    }

    private Map<String, Object> tokenLogin(Account a, String token) {
        if (a == null || a.token.isEmpty() || !a.token.equals(token)) {
            return fail(FAIL, BAD_TOKEN);
        }
        return loggedIn(a, "登录成功");
    }

    /** Logs in the account the mobile is bound to, or registers a phone account named by it. */
    private Map<String, Object> phoneLogin(String mobile, String vcode) {
        if (!useCode(mobile, vcode)) {
            return fail(FAIL, WRONG_CODE);
        }
        Account a = byMobile(mobile);
        if (a == null) {
            a = create(byName.containsKey(mobile) ? "m" + mobile : mobile, "", "2");
            a.mobile = mobile;
            a.bindMobile = true;
        }
        return loggedIn(a, "登录成功");
    }

    /** Binds params' mobile; a new one (replace) only after the old phone's code was verified. */
    private Map<String, Object> bind(Account a, Map<String, String> p, boolean replace) {
        if (replace ? !replacing.contains(a.xyid) : a.bindMobile) {
            return fail(FAIL, replace ? "请先验证原手机" : "该账号已绑定手机");
        }
        // Sent with a guest's bind: they must be this account's own.
        if (p.containsKey("account") && !(a.account.equals(get(p, "account")) && a.password.equals(get(p, "password")))) {
            return fail(FAIL, "账号或密码错误");
        }
        String mobile = get(p, "mobile");
        Account owner = byMobile(mobile);
        if (owner != null && owner != a) {
            return fail(FAIL, "该手机号已绑定其他账号");
        }
        if (!useCode(mobile, get(p, "vcode"))) {
            return fail(FAIL, WRONG_CODE);
        }
        replacing.remove(a.xyid);
        a.mobile = mobile;
        a.bindMobile = true;
        return ok("绑定成功", null);
    }

    private Map<String, Object> verifyOldPhone(Account a, String vcode) {
        if (!a.bindMobile) {
            return fail(FAIL, NOT_BOUND);
        }
        if (!useCode(a.mobile, vcode)) {
            return fail(FAIL, WRONG_CODE);
        }
        replacing.add(a.xyid);
        return ok("验证成功", null);
    }

    /** The request carries no new password: the account gets a random one, sent by SMS. */
    private Map<String, Object> recoverPassword(Account a, String mobile, String vcode) {
        if (a == null) {
            return fail(FAIL, "账号不存在");
        }
        if (!a.bindMobile || !a.mobile.equals(mobile)) {
            return fail(FAIL, NOT_MATCH);
        }
        if (!useCode(mobile, vcode)) {
            return fail(FAIL, WRONG_CODE);
        }
        a.password = randomPassword();
        a.token = "";
        System.out.println("[server stand-in SMS] " + mobile + " 账号 " + a.account + " 的新密码: " + a.password);
        return ok("新密码已通过短信发送", null);
    }

    private Map<String, Object> changePassword(Account a, String password, String vcode) {
        if (!ValidateUtils.checkPassword(password)) {
            return fail(FAIL, "密码格式不正确");
        }
        if (!a.bindMobile) {
            return fail(FAIL, NOT_BOUND);
        }
        if (!useCode(a.mobile, vcode)) {
            return fail(FAIL, WRONG_CODE);
        }
        a.password = password;
        a.token = "";
        return ok("密码修改成功", null);
    }

    /** Failure codes as the client reads them: "0" no account, "2" no phone bound, "3" mismatch. */
    private Map<String, Object> accountVerify(Account a, String mobile) {
        if (a == null) {
            return fail("0", "账号不存在");
        }
        if (!a.bindMobile) {
            return fail("2", NOT_BOUND);
        }
        return a.mobile.equals(mobile) ? ok("验证成功", null) : fail("3", NOT_MATCH);
    }

    private Map<String, Object> idVerify(Account a, String realName, String idNumber) {
        if (realName.isEmpty() || idNumber.isEmpty()) {
            return fail(FAIL, "姓名和身份证号不能为空");
        }
        if (a.verified) {
            return fail(FAIL, "该账号已实名认证");
        }
        a.realName = realName;
        a.idNumber = idNumber;
        a.verified = true;
        return ok("实名认证成功", null);
    }

    private Map<String, Object> sendCode(String mobile) {
        if (!ValidateUtils.checkMobile(mobile)) {
            return fail(FAIL, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("[server stand-in SMS] " + mobile + " 验证码: " + code);
        return ok("验证码已发送", null);
    }

    /** True once per code made for this mobile. */
    private boolean useCode(String mobile, String vcode) {
        if (vcode.isEmpty() || !vcode.equals(pendingCodes.get(mobile))) {
            return false;
        }
        pendingCodes.remove(mobile);
        return true;
    }

    private Map<String, Object> loggedIn(Account a, String msg) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        lastLogin = a;
        String masked = a.mobile.isEmpty() ? "" : a.mobile.substring(0, 3) + "******" + a.mobile.substring(9);
        // Only a guest gets its password back: the client shows it for the guest to keep.
        Map<String, Object> data = map("account", a.account, "password", "0".equals(a.regSource) ? a.password : "",
                "xyid", a.xyid, "token", a.token, "userName", a.account, "mobile", masked,
                "bindMobile", a.bindMobile ? "1" : "0", "verified", a.verified ? "1" : "0", "regSource", a.regSource);
        data.putAll(loginFields);
        return ok(msg, data);
    }

    private Account create(String name, String password, String regSource) {
        Account a = new Account();
        a.account = name;
        a.password = password;
        a.regSource = regSource;
        a.xyid = String.valueOf(nextXyid++);
        byName.put(name, a);
        byXyid.put(a.xyid, a);
        return a;
    }

    private Account byMobile(String mobile) {
        for (Account a : byName.values()) {
            if (a.bindMobile && a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    /** The account of the request's userId, if its token is the account's current one. */
    private Account user(Map<String, String> p) {
        Account a = byXyid.get(get(p, "userId"));
        return a != null && !a.token.isEmpty() && a.token.equals(get(p, "token")) ? a : null;
    }

    private String randomPassword() {
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append(chars.charAt(random.nextInt(chars.length())));
        }
        return password.toString();
    }

    /** The trimmed value, "" when absent (the client's checks trim too). */
    private static String get(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }
}
