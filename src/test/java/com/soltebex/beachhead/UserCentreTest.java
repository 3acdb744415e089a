package com.soltebex.beachhead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.soltebex.beachhead.server.GameServerStandIn;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.dialog.usercenter.BindMobileOrEmailDialog;
import com.talvirio.center.sdk.dialog.usercenter.ChangePwdDialog;
import com.talvirio.center.sdk.dialog.usercenter.ReplaceMobileOrEmailDialog;
import com.talvirio.center.sdk.utils.UtilTools;
import com.talvirio.center.sdk.widget.H5WebViewActivity;
import com.talvirio.gamesdk.plugin.DalmetroUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The user centre and its dialogs: rows, binding and changing the mobile, the password, switching. */
public class UserCentreTest extends GameTest {

    private static boolean shown(Dialog dialog, String name) {
        // isShown is true only when the view and all its ancestors are visible. A name with no
        // view in the dialog ends in a NullPointerException.
        return dialog.findViewById(id(name)).isShown();
    }

    /** The mobile as the user centre shows it: the first three digits, six stars, the last two. */
    private static String masked(String phone) {
        // Keeps the first three and last two characters of an 11-digit number, e.g. "12345678901"
        // gives "123******01"; a string shorter than nine characters throws.
        return phone.substring(0, 3) + "******" + phone.substring(9);
    }

    /**
     * Taps the dialog's get-code button, waits for the code the stand-in sends to this mobile and
     * types it into the code field.
     */
    private static String requestCode(Dialog dialog, String mobile) throws Exception {
        GameServerStandIn sms = server();
        // The code held before the tap, so that a code from an earlier request is not taken for
        // the new one.
        String before = sms.lastCode(mobile);
        tap(dialog, "xianyugame_login_get_captcha");
        idleUntil("the SMS code", () -> sms.lastCode(mobile) != null && !sms.lastCode(mobile).equals(before));
        type(dialog, "xianyugame_login_captcha", sms.lastCode(mobile));
        // Returned so that callers can type a different code on purpose.
        return sms.lastCode(mobile);
    }

    /** Binds a new mobile in the bind dialog, as a player does; returns it. */
    private static String bindPhone(Dialog bind) throws Exception {
        String phone = newPhone();
        type(bind, "xianyugame_bind_email_address", phone);
        requestCode(bind, phone);
        tap(bind, "xianyugame_id_button_bind");
        // The bind dialog closes only when the server has accepted the bind.
        idleUntil("the bind", () -> !bind.isShowing());
        return phone;
    }

    @Test
    public void userCentreShowsTheAccountAndWhatIsBound() throws Exception {
        ExampleGameActivity game = startGame();
        String account = registerAndLogin(game);
        // Closes the prompt shown after the login so that the user centre opens on a clear screen.
        tap(latestDialog(), "xianyugame_id_close");
        Dialog uc = openUserCentre(game);
        assertEquals("账号：" + account, text(uc, "xianyugame_id_tv_account"));
        // A freshly registered account shows the guest tip and both arrows, has neither a bound
        // mobile nor the real-name logo, and has a change-password row.
        assertTrue(shown(uc, "xianyugame_id_guest_tip"));
        assertTrue(shown(uc, "xianyugame_id_bind_mobile_arrow") && shown(uc, "xianyugame_id_real_arrow"));
        assertFalse(shown(uc, "xianyugame_id_tv_unbind_mobile") || shown(uc, "xianyugame_id_real_logo"));
        assertTrue(shown(uc, "xianyugame_id_normal_change_pwd"));

        // A phone-registered account has no bind-mobile or change-password row.
        tap(uc, "xianyugame_id_button_switch");
        // Switching signs the player out, so the login dialog is brought back before the phone
        // login.
        loginAgain();
        String phone = newPhone();
        phoneLogin(game, phone);
        uc = openUserCentre(game);
        assertEquals("账号：" + phone, text(uc, "xianyugame_id_tv_account"));
        // The phone is the account itself, so the rows for binding a mobile and changing the
        // password are not shown.
        assertFalse(shown(uc, "xianyugame_id_normal_bind_mobile") || shown(uc, "xianyugame_id_normal_change_pwd"));
    }

    @Test
    public void bindMobileFromTheUserCentre() throws Exception {
        ExampleGameActivity game = startGame();
        String account = registerAndLogin(game);
        tap(latestDialog(), "xianyugame_id_close");
        Dialog uc = openUserCentre(game);
        tap(uc, "xianyugame_id_normal_bind_mobile");
        Dialog bind = latestDialog();
        String phone = newPhone();
        type(bind, "xianyugame_bind_email_address", phone);
        requestCode(bind, phone);
        // While the countdown runs, the get-code button shows seconds followed by "s", for example
        // "59s".
        assertTrue(text(bind, "xianyugame_login_get_captcha").matches("[0-9]+s"));
        tap(bind, "xianyugame_id_button_bind");
        idleUntil("the bind", () -> !bind.isShowing());

        assertEquals(phone, server().account(account).mobile());
        assertTrue(DataCenter.getInstance().isBindMobile());
        assertEquals(masked(phone), DataCenter.getInstance().getMoblie());
        assertEquals(masked(phone), text(uc, "xianyugame_id_tv_mobile_number"));
        assertTrue(shown(uc, "xianyugame_id_tv_unbind_mobile"));
        assertFalse(shown(uc, "xianyugame_id_bind_mobile_arrow") || shown(uc, "xianyugame_id_guest_tip"));
    }

    @Test
    public void guestBindsFromThePromptAfterLogin() throws Exception {
        ExampleGameActivity game = startGame();
        ((GridView) loginDialog().findViewById(id("xianyugame_login_channels"))).getChildAt(0).performClick();
        tap(latestDialog(), "xianyugame_id_button_confirm");
        idleUntil("the verify result", () -> game.callbacks.stream().anyMatch(c -> c.startsWith("onVerifyResult")));
        // Cancelling the following dialog leaves the bind prompt as the shown
        // BindMobileOrEmailDialog.
        tap(latestDialog(), "xianyugame_id_button_cancel");
        String guest = DataCenter.getInstance().getAccount();

        String phone = bindPhone(shown(BindMobileOrEmailDialog.class));
        assertEquals(phone, server().account(guest).mobile());
        assertEquals("手机绑定成功！建议在用户中心修改游客账号的密码", message(latestDialog()));
    }

    @Test
    public void bindRefusesBadMobilesAndCodes() throws Exception {
        ExampleGameActivity game = startGame();
        registerAndLogin(game);
        // The dialog left showing after this login is the bind prompt, used directly here.
        Dialog bind = latestDialog();
        type(bind, "xianyugame_bind_email_address", "23912345678");
        tap(bind, "xianyugame_login_get_captcha");
        // A malformed number is refused by a message dialog before any code is asked for.
        assertEquals("手机号格式不正确", message(latestDialog()));
        tap(latestDialog(), "xianyugame_id_button_confirm");
        // The label is unchanged, so no countdown was started.
        assertEquals("获取验证码", text(bind, "xianyugame_login_get_captcha"));

        String phone = newPhone();
        type(bind, "xianyugame_bind_email_address", phone);
        String code = requestCode(bind, phone);
        // Five digits replace the real code and are refused locally, before any request.
        type(bind, "xianyugame_login_captcha", "12345");
        tap(bind, "xianyugame_id_button_bind");
        assertEquals("验证码格式不正确，请输入6位数字", message(latestDialog()));
        tap(latestDialog(), "xianyugame_id_button_confirm");

        // A wrong code: the server's refusal, the dialog stays and a new code may be asked at once.
        type(bind, "xianyugame_login_captcha", code.equals("000000") ? "000001" : "000000");
        tap(bind, "xianyugame_id_button_bind");
        idleUntil("the refusal", () -> "验证码错误或已失效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(bind.isShowing());
        // The refusal ends the countdown, so the button offers a new code at once.
        assertEquals("重新获取", text(bind, "xianyugame_login_get_captcha"));
        assertFalse(DataCenter.getInstance().isBindMobile());
    }

    @Test
    public void changeMobileThroughTheBoundPhone() throws Exception {
        ExampleGameActivity game = startGame();
        String account = registerAndLogin(game);
        // Binds through the prompt shown after the login; the next tap confirms its success
        // message.
        String old = bindPhone(latestDialog());
        tap(latestDialog(), "xianyugame_id_button_confirm");
        Dialog uc = openUserCentre(game);
        tap(uc, "xianyugame_id_tv_unbind_mobile");
        Dialog replace = latestDialog();
        assertTrue(replace instanceof ReplaceMobileOrEmailDialog);
        // The replace dialog sends its code to the old, masked number, so the code is read for the
        // old phone.
        assertEquals("验证码将发送至已绑定的手机：" + masked(old), text(replace, "xianyugame_uc_bind_info"));
        requestCode(replace, old);
        tap(replace, "xianyugame_id_button_unbind");
        // Once the old phone's code is accepted, a bind dialog for the new number follows.
        idleUntil("the new-phone dialog", () -> latestDialog() instanceof BindMobileOrEmailDialog);

        String phone = bindPhone(latestDialog());
        assertEquals(phone, server().account(account).mobile());
        assertEquals(masked(phone), text(uc, "xianyugame_id_tv_mobile_number"));
    }

    @Test
    public void changePasswordNeedsAPhoneThenTakesTheNewOne() throws Exception {
        ExampleGameActivity game = startGame();
        String account = registerAndLogin(game);
        tap(latestDialog(), "xianyugame_id_close");
        Dialog uc = openUserCentre(game);
        tap(uc, "xianyugame_id_normal_change_pwd");
        // Without a bound mobile the change is refused, and confirming the question opens the bind
        // dialog.
        assertEquals("修改密码需要先绑定手机，是否现在绑定？", message(latestDialog()));
        tap(latestDialog(), "xianyugame_id_button_confirm");
        String phone = bindPhone(latestDialog());

        tap(uc, "xianyugame_id_normal_change_pwd");
        Dialog change = latestDialog();
        assertTrue(change instanceof ChangePwdDialog);
        assertEquals("已绑定手机：" + masked(phone), text(change, "xianyugame_uc_bind_account"));
        requestCode(change, phone);
        type(change, "xianyugame_edit_find_pwd_new_pwd", "new12");
        type(change, "xianyugame_edit_find_pwd_repeat", "new12");
        tap(change, "xianyugame_find_pwd_change_confirm");
        // "new12" has five characters, so it is refused by a toast before the two entries are
        // compared.
        assertEquals("密码须为6-30位字母、数字或符号", ShadowToast.getTextOfLatestToast());
        type(change, "xianyugame_edit_find_pwd_new_pwd", "newpass99");
        type(change, "xianyugame_edit_find_pwd_repeat", "newpass98");
        tap(change, "xianyugame_find_pwd_change_confirm");
        // A mismatch shows a message dialog that must be confirmed before the next try.
        assertEquals("两次输入的密码不一致", message(latestDialog()));
        tap(latestDialog(), "xianyugame_id_button_confirm");
        type(change, "xianyugame_edit_find_pwd_repeat", "newpass99");
        tap(change, "xianyugame_find_pwd_change_confirm");
        idleUntil("the change", () -> !change.isShowing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The success clears the token saved for the account, so the next login needs the
        // password.
        assertEquals("", UtilTools.getTokenByAccount(account));
        assertEquals("newpass99", server().account(account).password());

        tap(uc, "xianyugame_id_button_switch");
        Dialog main = loginAgain();
        // The login dialog offers no saved password after the change.
        assertEquals("", text(main, "pj_main_login_password"));
        type(main, "pj_main_login_password", "secret123");
        tap(main, "pj_main_login_entry");
        // The server refuses a password other than the new one.
        idleUntil("the refusal", () -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(main, "pj_main_login_password", "newpass99");
        click(main, "pj_main_login_entry");
        // The new password logs in and reaches the game's verify result.
        await(game, "onVerifyResult");
    }

    @Test
    public void switchAccountAndTheGamesLogoutAndSwitch() throws Exception {
        ExampleGameActivity game = startGame();
        registerAndLogin(game);
        tap(latestDialog(), "xianyugame_id_close");
        // Menu item 1 starts an H5WebViewActivity, which is built here so that its finish can be
        // checked.
        tapMenuItem(game, 1);
        H5WebViewActivity page = Robolectric.buildActivity(H5WebViewActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        Dialog uc = openUserCentre(game);
        tap(uc, "xianyugame_id_button_switch");
        assertFalse(uc.isShowing());
        // Switching from the user centre also finishes the open web page.
        assertTrue(page.isFinishing());
        assertSignedOut(game, "onSwitchAccount");

        tap(loginAgain(), "pj_main_login_entry");
        idleUntil("the second login", () -> floatBall(game).isShown());
        // The game's own logout leads to onLogout, and switchLogin below leads to onSwitchAccount.
        DalmetroUser.getInstance().logout();
        assertSignedOut(game, "onLogout");

        tap(loginAgain(), "pj_main_login_entry");
        idleUntil("the third login", () -> floatBall(game).isShown());
        DalmetroUser.getInstance().switchLogin();
        assertSignedOut(game, "onSwitchAccount");
    }

    private static void assertSignedOut(ExampleGameActivity game, String lastCallback) {
        // Runs the main looper's pending work so that posted callbacks and view changes land
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected callback must be the last one the game received, not merely present.
        assertEquals(lastCallback, game.callbacks.get(game.callbacks.size() - 1));
        assertFalse(DataCenter.getInstance().isLogined());
        assertNull(DataCenter.getInstance().getCurrUserBean());
        // GONE rather than INVISIBLE: the float ball takes no space once signed out.
        assertEquals(View.GONE, floatBall(game).getVisibility());
    }
}
