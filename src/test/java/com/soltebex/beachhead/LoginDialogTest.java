/*
 * Drives the example game's login dialog by resource name: each test types into fields, clicks
 * buttons, then waits on the game's callback list for an onResult or onVerifyResult entry and
 * checks the server's account records and the accounts UtilTools remembers. Many tests start the
 * game twice: first to register or phone-log-in an account, then again so the dialog offers that
 * account as remembered. freshStart runs before each test and clears the logged-in user, which
 * startGame leaves in place. The private helpers at the end open the public phone-login dialog and
 * the password recovery, and check which web page a tap opened.
 */
package com.soltebex.beachhead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.soltebex.beachhead.server.AccountCentre;
import com.soltebex.beachhead.server.GameServerStandIn;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.dialog.DalmetroDialog;
import com.talvirio.center.sdk.dialog.usercenter.BindMobileOrEmailDialog;
import com.talvirio.center.sdk.dialog.usercenter.PhoneLoginDialog;
import com.talvirio.center.sdk.dialog.usercenter.RecoveredPwdDialog;
import com.talvirio.center.sdk.utils.UtilTools;
import com.talvirio.center.sdk.widget.H5WebViewActivity;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.inter.IUIDismListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The login dialog's jobs as a player uses them (its own fields and buttons, against the stand-in),
 * from the game's login call to the game's verify result; then the rules those paths rest on.
 */
public class LoginDialogTest extends GameTest {

    /**
     * Hides GameTest's static field of the same name; set in freshStart, and read by the lambdas
     * given to idleUntil.
     */
    private GameServerStandIn server;

    /** A fresh start of the game: nobody logged in from an earlier test. */
    @Before
    public void freshStart() throws Exception {
        // server() also starts the server on its first call in this JVM, so a test may use this
        // field before any game starts.
        server = server();
        // startGame resets only the SDK's init flag, login debounce and open login dialog; the
        // user held in DataCenter is cleared here so every test begins logged out.
        DataCenter.getInstance().setLogined(false);
        DataCenter.getInstance().setCurrUserBean(null);
    }

    @Test
    public void accountLogin() throws Exception {
        // This first start only registers the account so that the second start's dialog knows it.
        String account = registerAndLogin(startGame());
        ExampleGameActivity game = startGame();
        Dialog main = loginDialog();
        // The float ball is already in the window but hidden until a login succeeds.
        assertFalse(floatBall(game).isShown());
        click(main, "pj_main_title_login");
        type(main, "pj_main_login_username", account);
        type(main, "pj_main_login_password", "secret123");
        click(main, "pj_main_login_entry");
        // click leaves its work posted on the main looper, so await counts the existing
        // onVerifyResult entries before the new one can arrive.
        await(game, "onVerifyResult");
        AccountCentre.Account a = server.account(account);
        assertTrue(game.callbacks.contains("onResult 4 " + account));
        // The game's login result carries the server's xyid as uid, plus the token the server
        // issued.
        assertTrue(game.callbacks.contains("onLoginResult {\"uid\":\"" + a.xyid() + "\",\"token\":\"" + a.token() + "\"}"));
        assertTrue(game.callbacks.contains("onVerifyResult " + a.xyid() + " " + a.token()));
        assertFalse(main.isShowing());
        // An account login ends with the bind-mobile prompt on top; a phone login does not (see
        // the check in phoneLogin below).
        assertTrue(latestDialog() instanceof BindMobileOrEmailDialog);
        idleUntil("the float ball", () -> floatBall(game).isShown());
        // The account just logged in is expected at index 0 of the remembered list, with its token
        // and xyid stored beside it.
        assertEquals(account, UtilTools.getAccountList().get(0));
        assertEquals(a.token(), UtilTools.getTokenByAccount(account));
        assertEquals(a.xyid(), UtilTools.getXyidByAccount(account));
    }

    @Test
    public void rememberedAccountLogsInWithItsToken() throws Exception {
        String account = registerAndLogin(startGame());
        String oldToken = UtilTools.getTokenByAccount(account);
        ExampleGameActivity game = startGame();
        Dialog main = loginDialog();
        // With a remembered account the account panel shows first, already filled with the name
        // and the password sentinel.
        assertEquals(View.VISIBLE, main.findViewById(id("xy_ll_main_acc_login")).getVisibility());
        assertEquals(account, text(main, "pj_main_login_username"));
        // The stand-in refuses this text as a password: only the token login can succeed.
        assertEquals("XHHDSDKPWD", text(main, "pj_main_login_password"));
        click(main, "pj_main_login_entry");
        await(game, "onVerifyResult");
        AccountCentre.Account a = server.account(account);
        assertTrue(game.callbacks.contains("onVerifyResult " + a.xyid() + " " + a.token()));
        // The token login makes the server issue a new token, which replaces the stored one.
        assertFalse(oldToken.equals(a.token()));
        assertEquals(a.token(), UtilTools.getTokenByAccount(account));
    }

    @Test
    public void registerLogsInAndPromptsToBindMobile() throws Exception {
        ExampleGameActivity game = startGame();
        String account = registerAndLogin(game);
        AccountCentre.Account a = server.account(account);
        assertEquals("secret123", a.password());
        // regSource records how an account was made: "1" here for the register tab, "2" for a
        // phone login and "0" for a guest.
        assertEquals("1", a.regSource());
        assertTrue(game.callbacks.contains("onResult 4 " + account));
        assertTrue(game.callbacks.contains("onVerifyResult " + a.xyid() + " " + a.token()));
        assertTrue(latestDialog() instanceof BindMobileOrEmailDialog && latestDialog().isShowing());
        assertEquals(a.token(), UtilTools.getTokenByAccount(account));
    }

    @Test
    public void phoneLogin() throws Exception {
        ExampleGameActivity game = startGame();
        Dialog main = loginDialog();
        String phone = newPhone();
        type(main, "xy_et_main_login_mobile", phone);
        click(main, "xianyugame_login_getcaptcha");
        idleUntil("the SMS code", () -> server.lastCode(phone) != null);
        TextView getCode = (TextView) main.findViewById(id("xianyugame_login_getcaptcha"));
        // The button counts down from 90 s; idleFor moves the looper clock 30 s ahead, so it reads
        // 90 - 30 = 60s.
        assertEquals("90s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("60s", getCode.getText().toString());
        type(main, "xianyugame_login_captcha", server.lastCode(phone));
        click(main, "pj_main_login_entry");
        await(game, "onVerifyResult");
        AccountCentre.Account a = server.account(phone);
        assertTrue(game.callbacks.contains("onVerifyResult " + a.xyid() + " " + a.token()));
        assertEquals("2", a.regSource());
        assertEquals(phone, UtilTools.getPhoneList().get(0));
        assertEquals(a.token(), UtilTools.getTokenByAccount(phone));
        assertFalse(latestDialog() instanceof BindMobileOrEmailDialog);
        idleUntil("the float ball", () -> floatBall(game).isShown());
    }

    @Test
    public void guestLoginAndScreenshot() throws Exception {
        ExampleGameActivity game = startGame();
        Dialog main = loginDialog();
        GridView cells = (GridView) main.findViewById(id("xianyugame_login_channels"));
        // texts puts " | " after each text and trims the end, so a cell with one text reads as
        // that text followed by " |".
        assertEquals("游客登录 |", texts(cells.getChildAt(0)));
        cells.getChildAt(0).performClick();
        // Tapping the guest cell first asks for confirmation in a message box.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("确定以游客身份登录吗？"));
        click(latestDialog(), "xianyugame_id_button_confirm");
        await(game, "onVerifyResult");
        String guest = DataCenter.getInstance().getAccount();
        AccountCentre.Account a = server.account(guest);
        assertEquals("0", a.regSource());
        assertTrue(game.callbacks.contains("onVerifyResult " + a.xyid() + " " + a.token()));
        Dialog shown = latestDialog();
        // The box shows the guest account name and the password the server created for it.
        assertEquals("您的游客账号：" + guest + "\n密码：" + a.password() + "\n请截图保存，以免丢失", message(shown));
        click(shown, "xianyugame_id_button_confirm");
        // Confirming saves a screenshot; the toast ends with the saved file's path, and that file
        // must not be empty.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("截图已保存："));
        assertTrue(new File(toast.substring("截图已保存：".length())).length() > 0);
        assertFalse(shown.isShowing());
    }

    @Test
    public void forgotPassword() throws Exception {
        String phone = newPhone();
        phoneLogin(startGame(), phone);
        String oldPassword = server.account(phone).password();
        startGame();
        Dialog main = loginDialog();
        click(main, "pj_main_title_login");
        type(main, "pj_main_login_username", phone);
        // The code sent at the earlier phone login, kept so the wait below ends only when the
        // recovery request has sent a new one.
        String loginCode = server.lastCode(phone);
        Dialog recover = openRecovery(main, phone);
        assertEquals("账号：" + phone, text(recover, "xianyugame_id_recover_account"));
        idleUntil("the SMS code", () -> !loginCode.equals(server.lastCode(phone)));
        type(recover, "xianyugame_login_captcha", server.lastCode(phone));
        click(recover, "xianyugame_find_pwd_change_confirm");
        idleUntil("the success box", () -> latestDialog() instanceof DalmetroDialog);
        assertEquals("密码找回成功", message(latestDialog()));
        assertFalse(recover.isShowing());
        assertFalse(oldPassword.equals(server.account(phone).password()));
    }

    @Test
    public void closingWithoutLoginReportsCancel() throws Exception {
        List<String> ui = new ArrayList<>();
        // Registered before startGame so the "show" from the dialog opening is recorded too.
        XhhdFuseSDK.getInstance().setIuiDismListener(new IUIDismListener() {
            @Override public void onShowUi() { ui.add("show"); }
            @Override public void onDismissUi() { ui.add("dismiss"); }
        });
        try {
            ExampleGameActivity game = startGame();
            Dialog main = loginDialog();
            click(main, "pj_main_title_close");
            assertFalse(main.isShowing());
            // Closing reports code 5 as the game's last callback, and the UI listener sees exactly
            // one show and one dismiss.
            assertEquals("onResult 5 Login onCancel...", game.callbacks.get(game.callbacks.size() - 1));
            assertEquals(List.of("show", "dismiss"), ui);
        } finally {
            // The SDK instance outlives the test, so the listener is removed even when an
            // assertion fails.
            XhhdFuseSDK.getInstance().setIuiDismListener(null);
        }
    }

    @Test
    public void wrongPasswordAndWrongCodeKeepTheDialog() throws Exception {
        String account = registerAndLogin(startGame());
        ExampleGameActivity game = startGame();
        Dialog main = loginDialog();
        // Replaces the remembered account's password sentinel with a wrong password.
        type(main, "pj_main_login_password", "wrong123");
        click(main, "pj_main_login_entry");
        await(game, "onResult 5");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isShowing());
        // A refused password is cleared from its field while the dialog stays open.
        assertEquals("", text(main, "pj_main_login_password"));
        type(main, "pj_main_login_password", "secret123");
        click(main, "pj_main_login_entry");
        await(game, "onVerifyResult");
        assertTrue(game.callbacks.contains("onResult 4 " + account));

        String phone = newPhone();
        ExampleGameActivity phoneGame = startGame();
        Dialog phoneMain = loginDialog();
        click(phoneMain, "xy_main_title_mobile_login");
        type(phoneMain, "xy_et_main_login_mobile", phone);
        click(phoneMain, "xianyugame_login_getcaptcha");
        idleUntil("the SMS code", () -> server.lastCode(phone) != null);
        String code = server.lastCode(phone);
        // Picks a code that cannot equal the real one: if the real code is 111111, 222222 is
        // typed, otherwise 111111.
        type(phoneMain, "xianyugame_login_captcha", code.equals("111111") ? "222222" : "111111");
        click(phoneMain, "pj_main_login_entry");
        await(phoneGame, "onResult 5");
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(phoneMain.isShowing());
        assertEquals("", text(phoneMain, "xianyugame_login_captcha"));
        type(phoneMain, "xianyugame_login_captcha", code);
        click(phoneMain, "pj_main_login_entry");
        await(phoneGame, "onVerifyResult");
        assertTrue(phoneGame.callbacks.contains("onResult 4 " + phone));
    }

    @Test
    public void phoneLoginDialogLogsIn() throws Exception {
        ExampleGameActivity game = startGame();
        String phone = newPhone();
        Dialog dialog = phoneLoginDialog(game, phone);
        click(dialog, "xianyugame_id_button_bind");
        await(game, "onVerifyResult");
        AccountCentre.Account a = server.account(phone);
        assertTrue(game.callbacks.contains("onVerifyResult " + a.xyid() + " " + a.token()));
        assertFalse(dialog.isShowing());
        assertEquals(phone, UtilTools.getPhoneList().get(0));
        assertEquals(a.token(), UtilTools.getTokenByAccount(phone));
    }

    @Test
    public void agreementAndCustomerServicePages() throws Exception {
        startGame();
        Dialog main = loginDialog();
        click(main, "pj_main_title_regist");
        click(main, "pj_main_regist_protect");
        assertPage(server.baseUrl() + "/page/agreement", "用户服务协议");
        ((GridView) main.findViewById(id("xianyugame_login_channels"))).getChildAt(1).performClick();
        assertPage(server.baseUrl() + "/page/customer", "客服");

        // NO_GUEST=true: the customer-service cell is the only one.
        main.dismiss();
        DataCenter.getInstance().setNoGuest(true);
        try {
            XoSDK.doLogin();
            GridView cells = (GridView) loginDialog().findViewById(id("xianyugame_login_channels"));
            // Runs the looper so the grid has laid out its cells before they are counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, cells.getChildCount());
            assertEquals("联系客服 |", texts(cells.getChildAt(0)));
            cells.getChildAt(0).performClick();
            assertPage(server.baseUrl() + "/page/customer", "客服");
        } finally {
            // DataCenter outlives the test, so the flag is put back even on failure.
            DataCenter.getInstance().setNoGuest(false);
        }
    }

    // Rules on these paths.

    @Test
    public void registerChecks() throws Exception {
        ExampleGameActivity game = startGame();
        Dialog main = loginDialog();
        click(main, "pj_main_title_regist");
        String name = "reg" + (System.nanoTime() % 100000000L);
        // Each row is name, password, repeated password and the expected message: "abc12" has 5
        // characters, "abc 123" a space, "12345" 5 characters, "secret&123" an ampersand, and the
        // last row differs in case.
        String[][] refusals = {
                {"abc12", "secret123", "secret123", "账号须为6-16位字母或数字"},
                {"abc 123", "secret123", "secret123", "账号须为6-16位字母或数字"},
                {name, "12345", "12345", "密码须为6-30位字母、数字或符号"},
                {name, "secret&123", "secret&123", "密码须为6-30位字母、数字或符号"},
                {name, "secret123", "Secret123", "两次输入的密码不一致"}};
        for (String[] r : refusals) {
            type(main, "pj_main_regist_username", r[0]);
            type(main, "pj_main_regist_password", r[1]);
            type(main, "pj_main_regist_repassword", r[2]);
            click(main, "pj_main_regist_entry");
            // These checks come before the agreement check: each row is refused with a message box
            // although the agreement box is still unticked.
            assertEquals(r[0] + "/" + r[1], r[3], message(latestDialog()));
        }
        // After the last row the name and password are valid, so fixing the repeat leaves only the
        // unticked agreement to refuse.
        type(main, "pj_main_regist_repassword", "secret123");
        click(main, "pj_main_regist_entry");
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        // None of the refusals reached the server.
        assertNull(server.account(name));
        main.dismiss();

        // A name already taken: the server's message, the game's failure result, the dialog stays.
        String taken = registerAndLogin(startGame());
        ExampleGameActivity again = startGame();
        Dialog retry = loginDialog();
        click(retry, "pj_main_title_regist");
        type(retry, "pj_main_regist_username", taken);
        type(retry, "pj_main_regist_password", "other123");
        type(retry, "pj_main_regist_repassword", "other123");
        // A fresh dialog's agreement box starts unticked, so one click ticks it.
        click(retry, "pj_main_regist_agreement");
        click(retry, "pj_main_regist_entry");
        await(again, "onResult 5");
        assertEquals("账号已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(retry.isShowing());
        // The failed registration leaves the existing account's password unchanged.
        assertEquals("secret123", server.account(taken).password());
    }

    @Test
    public void phoneAndCodeFormatChecks() throws Exception {
        ExampleGameActivity game = startGame();
        Dialog main = loginDialog();
        // An empty phone gives a toast, not the message box the format errors use.
        click(main, "xianyugame_login_getcaptcha");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The first has 10 digits; the second has 11 but starts with 2.
        for (String bad : new String[]{"1380013800", "23800138000"}) {
            type(main, "xy_et_main_login_mobile", bad);
            click(main, "xianyugame_login_getcaptcha");
            assertEquals(bad, "手机号格式不正确", message(latestDialog()));
            click(main, "pj_main_login_entry");
            assertEquals(bad, "手机号格式不正确", message(latestDialog()));
        }
        String phone = newPhone();
        type(main, "xy_et_main_login_mobile", phone);
        // Empty and 5-digit codes both fail the 6-digit rule.
        for (String bad : new String[]{"", "12345"}) {
            type(main, "xianyugame_login_captcha", bad);
            click(main, "pj_main_login_entry");
            assertEquals(bad, "验证码格式不正确，请输入6位数字", message(latestDialog()));
        }

        // The public phone-login dialog checks the code first, then the phone.
        PhoneLoginDialog dialog = new PhoneLoginDialog(game);
        // With both fields wrong, the code's message comes first; fixing the code brings up the
        // phone's.
        dialog.show();
        type(dialog, "xianyugame_bind_email_address", "1380013800");
        type(dialog, "xianyugame_login_captcha", "12345");
        click(dialog, "xianyugame_id_button_bind");
        assertEquals("验证码格式不正确，请输入6位数字", message(latestDialog()));
        type(dialog, "xianyugame_login_captcha", "123456");
        click(dialog, "xianyugame_id_button_bind");
        assertEquals("手机号格式不正确", message(latestDialog()));
        click(dialog, "xianyugame_login_get_captcha");
        assertEquals("手机号格式不正确", message(latestDialog()));
        shadowOf(Looper.getMainLooper()).idle();
        // Every phone was refused before any code request, so the server has no code for either
        // number.
        assertNull(server.lastCode(phone));
        assertNull(server.lastCode("1380013800"));
    }

    @Test
    public void rememberedTokenNeedsTheSentinelTheHistoryAndAToken() throws Exception {
        // Code sentinel "000000": a token login only for a remembered phone with a stored token.
        String phone = newPhone();
        phoneLogin(startGame(), phone);
        ExampleGameActivity game = startGame();
        Dialog main = loginDialog();
        // A remembered phone hides the code row and fills the code field with the sentinel.
        assertEquals(View.GONE, main.findViewById(id("xy_ll_main_mobile_security")).getVisibility());
        assertEquals("000000", text(main, "xianyugame_login_captcha"));
        // A phone the dialog does not remember sends the sentinel as a real code, which the server
        // refuses, and the code row appears.
        type(main, "xy_et_main_login_mobile", newPhone());
        click(main, "pj_main_login_entry");
        await(game, "onResult 5");
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(id("xy_ll_main_mobile_security")).getVisibility());
        type(main, "xy_et_main_login_mobile", phone);
        // With the remembered phone back, the sentinel again leads to a token login and succeeds.
        type(main, "xianyugame_login_captcha", "000000");
        click(main, "pj_main_login_entry");
        await(game, "onVerifyResult");
        assertTrue(game.callbacks.contains("onResult 4 " + phone));

        // Password sentinel "XHHDSDKPWD": a failed login drops the stored token, so the sentinel
        // is then sent as a password and refused as one; the next dialog no longer offers it.
        String account = registerAndLogin(startGame());
        ExampleGameActivity second = startGame();
        Dialog accountMain = loginDialog();
        assertEquals("XHHDSDKPWD", text(accountMain, "pj_main_login_password"));
        type(accountMain, "pj_main_login_password", "wrong123");
        click(accountMain, "pj_main_login_entry");
        await(second, "onResult 5");
        // The failed password login leaves an empty stored token for the account.
        assertEquals("", UtilTools.getTokenByAccount(account));
        type(accountMain, "pj_main_login_password", "XHHDSDKPWD");
        click(accountMain, "pj_main_login_entry");
        await(second, "onResult 5");
        // Without a token the sentinel is sent as a password and refused as one.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        accountMain.dismiss();
        startGame();
        Dialog third = loginDialog();
        assertEquals(account, text(third, "pj_main_login_username"));
        // The third dialog still shows the account name but no longer offers the sentinel.
        assertEquals("", text(third, "pj_main_login_password"));
    }

    @Test
    public void accountVerifyRefusals() throws Exception {
        String phone = newPhone();
        phoneLogin(startGame(), phone);
        String account = registerAndLogin(startGame());
        startGame();
        Dialog main = loginDialog();
        type(main, "pj_main_login_username", "");
        click(main, "pj_main_login_forget");
        // An empty name is refused with a toast before the recovery dialog opens.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        String otherPhone = newPhone();
        // Kept to show at the end that none of the refused recoveries sent a new code to this
        // phone.
        String loginCode = server.lastCode(phone);
        // Each row is the name typed in the login dialog, the phone given for recovery and the
        // server's expected refusal.
        String[][] refusals = {
                {"nobody" + (System.nanoTime() % 1000000L), phone, "账号不存在"},
                {account, phone, "该账号未绑定手机"},
                {phone, otherPhone, "手机号与账号不匹配"}};
        for (String[] r : refusals) {
            type(main, "pj_main_login_username", r[0]);
            // The toast count taken before the request lets the wait end only on the new toast.
            int toasts = ShadowToast.shownToastCount();
            Dialog recover = openRecovery(main, r[1]);
            idleUntil(r[2], () -> ShadowToast.shownToastCount() > toasts);
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
            assertTrue(recover.isShowing());
            // Closing the recovery dialog leaves the login dialog ready for the next row.
            click(recover, "xianyugame_id_close");
        }
        // No refused recovery sent a code: the other phone has none and the first phone's code is
        // unchanged.
        assertNull(server.lastCode(otherPhone));
        assertEquals(loginCode, server.lastCode(phone));
    }

    @Test
    public void loginAnswerThatFailsToParseReportsFailure() throws Exception {
        String account = registerAndLogin(startGame());
        // The answer's data does not read as a user: its token is no string.
        server.setLoginFields("token", List.of("t"));
        ExampleGameActivity game = startGame();
        Dialog main = loginDialog();
        type(main, "pj_main_login_password", "secret123");
        click(main, "pj_main_login_entry");
        await(game, "onResult 5");
        assertEquals("server exception", ShadowToast.getTextOfLatestToast());
        // The failed answer also leaves an empty stored token for the account.
        assertEquals("", UtilTools.getTokenByAccount(account));

        // The same answer to the public phone-login dialog.
        Dialog dialog = phoneLoginDialog(game, newPhone());
        // Clears the recorded toasts so the next check sees only a toast from this click.
        ShadowToast.reset();
        click(dialog, "xianyugame_id_button_bind");
        await(game, "onResult 5");
        assertEquals("server exception", ShadowToast.getTextOfLatestToast());
    }

    // Helpers

    /** The public phone-login dialog, showing, with the phone and its SMS code typed in. */
    private Dialog phoneLoginDialog(ExampleGameActivity game, String phone) throws InterruptedException {
        // Shown on the game activity itself, apart from the login dialog.
        PhoneLoginDialog dialog = new PhoneLoginDialog(game);
        dialog.show();
        type(dialog, "xianyugame_bind_email_address", phone);
        click(dialog, "xianyugame_login_get_captcha");
        // Waits until the server has recorded a code for the phone before typing it.
        idleUntil("the SMS code", () -> server.lastCode(phone) != null);
        type(dialog, "xianyugame_login_captcha", server.lastCode(phone));
        return dialog;
    }

    /** Forgot password from the login dialog, then the mobile way: asks a code for this phone. */
    private static Dialog openRecovery(Dialog main, String phone) {
        // Opens the recovery dialog for the name typed in the login dialog; it must be the latest
        // dialog.
        click(main, "pj_main_login_forget");
        Dialog recover = latestDialog();
        assertTrue(recover instanceof RecoveredPwdDialog);
        click(recover, "xianyugame_find_pwd_mobile_entrance");
        type(recover, "xianyugame_edit_bind_account", phone);
        // Only clicked, not run: callers wait for the server's code or toast themselves.
        click(recover, "xianyugame_login_get_captcha");
        return recover;
    }

    private static void assertPage(String url, String title) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next page
        // started.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        assertEquals(title, page.getStringExtra("title"));
    }
}
