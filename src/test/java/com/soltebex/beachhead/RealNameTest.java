package com.soltebex.beachhead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.soltebex.beachhead.server.GameServerStandIn;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.dialog.usercenter.VerifyIdentityDialog;
import com.talvirio.gamesdk.plugin.DalmetroPay;
import com.talvirio.gamesdk.plugin.DalmetroUser;

import org.junit.Test;

import java.util.Objects;

/**
 * Real-name verification: from the user centre, its name and ID-number checks, and where the
 * server's init settings ask for it (verifiedStatus 1, 3, 5 at login; 2, 3, 4 before pay).
 */
public class RealNameTest extends GameTest {

    /**
     * One ID number used wherever a verification should pass; the check cases below vary it.
     */
    private static final String ID = "11010519491231002X";

    @Test
    public void verifyFromTheUserCentre() throws Exception {
        ExampleGameActivity game = startGame();
        String account = registerAndLogin(game);
        // Closes the dialog left showing after the login so the user centre can be opened on a
        // clear screen.
        tap(latestDialog(), "xianyugame_id_close");
        Dialog uc = openUserCentre(game);
        tap(uc, "xianyugame_id_normal_verify");
        Dialog verify = latestDialog();
        // Opened from the user centre, the prompt can be closed; the forced prompts of status 4
        // and 5 below hide this button.
        assertTrue(verify.findViewById(id("xianyugame_id_close")).isShown());
        type(verify, "xianyugame_verify_name", "张三");
        type(verify, "xianyugame_verify_id_number", ID);
        tap(verify, "xianyugame_verify_confirm");
        // The dialog closes only once the server has accepted the verification, so this wait is
        // the success signal.
        idleUntil("the verification", () -> !verify.isShowing());

        assertTrue(server().account(account).verified());
        assertEquals("张三 " + ID, server().account(account).realName() + " " + server().account(account).idNumber());
        assertTrue(DataCenter.getInstance().isVerified());
        // After success the real-name row swaps its arrow for the logo and stops taking taps.
        assertTrue(uc.findViewById(id("xianyugame_id_real_logo")).isShown());
        assertFalse(uc.findViewById(id("xianyugame_id_real_arrow")).isShown());
        assertFalse(uc.findViewById(id("xianyugame_id_normal_verify")).isClickable());
    }

    @Test
    public void nameAndIdNumberChecks() throws Exception {
        ExampleGameActivity game = startGame();
        // Nobody logged in: input that passes both checks meets the login check instead.
        DalmetroUser.getInstance().logout();
        Dialog verify = new VerifyIdentityDialog(game, null);
        verify.show();
        // The first two messages come from the dialog's own checks; the third comes only after
        // both checks pass, so here it marks the input as accepted.
        String name = "请输入正确的中文姓名", number = "请输入正确的身份证号码", passed = "登录已失效，请重新登录";
        // Each case is {name, number, expected message}. The first three break only the name. A
        // lowercase final x, a 15-character number and a name with spaces around it all reach the
        // login check.
        String[][] cases = {{"", ID, name}, {"Zhang San", ID, name}, {"张", ID, name},
                {"张三", "", number}, {"张三", "110105194912310021", number},
                {"张三", "110105194902300020", number}, {"张三", "110105209912310029", number},
                {"张三", "110105189912310023", number}, {"张三", "11010519491231002x", passed},
                {" 欧阳娜娜 ", "110105491231002", passed}};
        for (String[] c : cases) {
            type(verify, "xianyugame_verify_name", c[0]);
            type(verify, "xianyugame_verify_id_number", c[1]);
            tap(verify, "xianyugame_verify_confirm");
            // The message of the failing assertion carries the inputs, so a failure names its
            // case.
            assertEquals(c[0] + "/" + c[1], c[2], message(latestDialog()));
            // Dismisses the message so the next case types into the verify dialog again.
            tap(latestDialog(), "xianyugame_id_button_confirm");
        }
    }

    @Test
    public void verifyStatusAtLogin() throws Exception {
        ExampleGameActivity game = startGame();
        registerAndLogin(game);
        // The last 3 comes after the 5 verified the account, which then goes straight on.
        for (int status : new int[]{0, 1, 2, 3, 4, 5, 3}) {
            server().setVerifiedStatus(status);
            // Without the refresh the SDK would still act on the status it read before.
            refreshSettings(game);
            DalmetroUser.getInstance().logout();
            // Taken before the login so that a new onVerifyResult can be told from earlier ones.
            long results = verifyResults(game);
            tap(loginAgain(), "pj_main_login_entry");
            // Waits for whichever comes first: the login's result, or the prompt that holds it
            // back.
            idleUntil("status " + status, () -> verifyResults(game) > results || shown(VerifyIdentityDialog.class) != null);
            Dialog verify = shown(VerifyIdentityDialog.class);
            // Only 1, 3 and 5 prompt, and only while the account is unverified; after the 5
            // verifies it, the final 3 expects no prompt.
            boolean asks = (status == 1 || status == 3 || status == 5) && !DataCenter.getInstance().isVerified();
            assertEquals("status " + status, asks, verify != null);
            if (asks) {
                // While the prompt is open, the game has not been given the login's result.
                assertEquals(results, verifyResults(game));
                assertEquals(status != 5, verify.findViewById(id("xianyugame_id_close")).isShown());
                // Status 5 is answered; the other statuses close the prompt. Either way the
                // login's result follows.
                finish(verify, status == 5);
                idleUntil("the verify result", () -> verifyResults(game) > results);
            }
        }
    }

    @Test
    public void verifyStatusBeforePay() throws Exception {
        ExampleGameActivity game = startGame();
        registerAndLogin(game);
        GameServerStandIn server = server();
        // The last 2 comes after the 4 verified the account, which then goes straight on.
        for (int status : new int[]{0, 1, 5, 2, 3, 4, 2}) {
            server.setVerifiedStatus(status);
            refreshSettings(game);
            // A different order number after the pay call shows that an order was placed.
            String order = server.lastOrderNo();
            DalmetroPay.getInstance().pay(product());
            idleUntil("status " + status, () -> !Objects.equals(order, server.lastOrderNo()) || shown(VerifyIdentityDialog.class) != null);
            Dialog verify = shown(VerifyIdentityDialog.class);
            // Only 2, 3 and 4 prompt, and only while unverified; 0, 1 and 5 go straight to the
            // order.
            boolean asks = status >= 2 && status <= 4 && !DataCenter.getInstance().isVerified();
            assertEquals("status " + status, asks, verify != null);
            if (asks) {
                // No order while the prompt is open; closing or answering it lets the order follow.
                assertEquals(order, server.lastOrderNo());
                // Status 4 hides the close button, so only verifying ends that prompt.
                assertEquals(status != 4, verify.findViewById(id("xianyugame_id_close")).isShown());
                finish(verify, status == 4);
            }
            // In every case, prompted or not, the payment ends in an order.
            idleUntil("the order", () -> !Objects.equals(order, server.lastOrderNo()));
            if (status == 2 && asks) {
                // The user centre's own check reports to none of these: closing it pays nothing.
                String paid = server.lastOrderNo();
                tap(openUserCentre(game), "xianyugame_id_normal_verify");
                tap(latestDialog(), "xianyugame_id_close");
                // Nothing signals that no order came, so the test gives any order a second to
                // appear first.
                Thread.sleep(1000);
                assertEquals(paid, server.lastOrderNo());
            }
        }
    }

    /** Verifies through the dialog, or closes it. */
    private static void finish(Dialog verify, boolean verifies) throws Exception {
        if (verifies) {
            type(verify, "xianyugame_verify_name", "李四");
            type(verify, "xianyugame_verify_id_number", ID);
            tap(verify, "xianyugame_verify_confirm");
            idleUntil("the verification", () -> !verify.isShowing());
        } else {
            tap(verify, "xianyugame_id_close");
        }
        // Both branches leave the prompt closed.
        assertFalse(verify.isShowing());
    }

    private static long verifyResults(ExampleGameActivity game) {
        // Compared before and after a login to see whether a new verify result reached the game.
        return game.callbacks.stream().filter(c -> c.startsWith("onVerifyResult")).count();
    }
}
