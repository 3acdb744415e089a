package com.soltebex.beachhead;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.soltebex.beachhead.server.GameServerStandIn;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.dialog.DalmetroDialog;
import com.talvirio.center.sdk.dialog.MainDialog;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.widget.ConfigurableFloatView;
import com.talvirio.gamesdk.XhhdBaseChannelSDK;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.XhhdParams;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.plugin.DalmetroUser;
import com.talvirio.gamesdk.verify.AuthInitializeTask;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the example game against the server stand-in: the stand-in listens
 * where the developer config's XHHD_AUTH_URL points, with its xy_appkey, once per test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    private static GameServerStandIn server;

    protected static synchronized GameServerStandIn server() throws Exception {
        if (server == null) {
            XhhdParams config = XhhdFuseSDK.getInstance().getSDKParams();
            // The address must carry an explicit port; URI.getPort returns -1 when it has none.
            server = new GameServerStandIn(URI.create(config.getString("XHHD_AUTH_URL")).getPort(),
                    config.getString("xy_appkey"));
            server.start();
        }
        return server;
    }

    /**
     * Starts the example game (init, then login) as a fresh start of the game would, and waits for
     * the init result.
     */
    protected ExampleGameActivity startGame() throws Exception {
        server();
        // The SDK's singletons outlive a test: its init request and the channel's 2 s login
        // debounce must not see a game started by an earlier test.
        Field inited = XhhdFuseSDK.class.getDeclaredField("isInited");
        inited.setAccessible(true);
        inited.setBoolean(XhhdFuseSDK.getInstance(), false);
        forgetLastLogin();
        // Nor a login dialog an earlier test left open, which would keep the next one from opening.
        Field login = XoSDK.class.getDeclaredField("dialog");
        login.setAccessible(true);
        login.set(null, null);
        // setup() takes the activity through create, start and resume; the game's init call starts
        // from there.
        final ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        idleUntil("init result", () -> game.callbacks.contains("onInitResult"));
        return game;
    }

    /**
     * Registers a new account through the login dialog's register tab, as a player does, and waits
     * until the game has its verify result. Returns the account name.
     */
    protected String registerAndLogin(ExampleGameActivity game) throws Exception {
        String account = register();
        // Any verify result counts, including one this game reported earlier.
        idleUntil("the verify result", () -> game.callbacks.stream().anyMatch(c -> c.startsWith("onVerifyResult")));
        return account;
    }

    /** Registers a new account in the showing login dialog's register tab, without waiting; returns its name. */
    protected static String register() throws InterruptedException {
        idleUntil("the login dialog", () -> shown(MainDialog.class) != null);
        Dialog main = shown(MainDialog.class);
        // "player" plus up to 9 digits is at most 15 characters, which fits the 6-16 account rule
        // that registerChecks tests.
        String account = "player" + (System.nanoTime() % 1000000000L);
        click(main, "pj_main_title_regist");
        type(main, "pj_main_regist_username", account);
        // This password fits the 6-30 rule, and other tests log in with it later.
        type(main, "pj_main_regist_password", "secret123");
        type(main, "pj_main_regist_repassword", "secret123");
        ((CheckBox) main.findViewById(id("pj_main_regist_agreement"))).setChecked(true);
        // Uses click rather than tap, so the looper work is left to the caller's wait.
        click(main, "pj_main_regist_entry");
        return account;
    }

    protected static int id(String name) {
        return ResourceUtils.getId(RuntimeEnvironment.getApplication(), name);
    }

    protected static void type(Dialog dialog, String field, String text) {
        ((EditText) dialog.findViewById(id(field))).setText(text);
    }

    /** Runs the main looper (and lets the SDK's background requests finish) until the condition holds. */
    protected static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 s of real time. The 20 ms sleep gives the background requests time to
        // answer between idles.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper runs before each check, so the condition always sees the work posted so
            // far.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts and hints a player sees in a view tree, in layout order. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // trim drops the space after the last separator; a single TextView "A" gives "A |".
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // When a field has no text, its hint is shown instead, as a player would see it.
            out.append(text.getText().length() > 0 ? text.getText() : text.getHint()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the view of that id in the dialog, as a player does, and runs the main looper. */
    protected static void tap(Dialog dialog, String name) {
        click(dialog, name);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of that id in the dialog, leaving what it posts to the main looper for later. */
    protected static void click(Dialog dialog, String name) {
        dialog.findViewById(id(name)).performClick();
    }

    /** The float ball: the ConfigurableFloatView added to the game's window, or null. */
    protected static ConfigurableFloatView floatBall(Activity game) {
        // The ball is added through the window manager, not into the activity's view tree, so it
        // is looked up there.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof ConfigurableFloatView) {
                return (ConfigurableFloatView) view;
            }
        }
        return null;
    }

    /** Taps the float ball, then its menu item at that place, as a player does. */
    protected static void tapMenuItem(Activity game, int item) throws InterruptedException {
        idleUntil("the float ball", () -> floatBall(game) != null && floatBall(game).isShown());
        // Child 0 is the ball's root; clicking it opens the menu.
        ViewGroup ball = (ViewGroup) floatBall(game).getChildAt(0);
        ball.performClick();
        ((ViewGroup) ball.findViewById(id("ll_menu"))).getChildAt(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the user centre as a player does: the float ball's first menu item. */
    protected static Dialog openUserCentre(Activity game) throws InterruptedException {
        tapMenuItem(game, 0);
        return latestDialog();
    }

    /** After a logout: the game asks for the login again (past the channel's 2 s debounce). */
    protected static Dialog loginAgain() throws Exception {
        // Clears the debounce so this login is not dropped for coming too soon after the last one.
        forgetLastLogin();
        DalmetroUser.getInstance().login();
        loginDialog();
        // Advances the looper clock 10 ms so that work the dialog posts with a short delay has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return latestDialog();
    }

    private static void forgetLastLogin() throws Exception {
        Field last = XhhdBaseChannelSDK.class.getDeclaredField("lastLoginTime");
        last.setAccessible(true);
        // lastLoginTime is static; 0 puts the last login far enough in the past.
        last.setLong(null, 0);
    }

    /** Asks for the server's init settings again with the SDK's own init request, as after a change there. */
    protected static void refreshSettings(ExampleGameActivity game) throws InterruptedException {
        // Counts the init results first so that a new one can be told apart.
        long inits = game.callbacks.stream().filter("onInitResult"::equals).count();
        // Code 1000 is the signed request that brings the server's settings, as InitTest shows.
        new AuthInitializeTask().execute(1000);
        idleUntil("the init settings", () -> game.callbacks.stream().filter("onInitResult"::equals).count() > inits);
    }

    /** Puts back the stand-in's settings a test may have changed. */
    @After
    public void standInDefaults() throws Exception {
        server().setVerifiedStatus(0);
        server().setAdStatus(0);
        server().setUpdate(null, null, null, 0);
        server().setAmountLimit(null);
        server().setOrderReply(1);
        server().setLoginFields();
    }

    /** The login dialog, once it is the dialog showing last. */
    protected static Dialog loginDialog() throws InterruptedException {
        // A MainDialog dismissed earlier may still be the latest dialog, so it must also be
        // showing.
        idleUntil("the login dialog", () -> latestDialog() instanceof MainDialog && latestDialog().isShowing());
        return latestDialog();
    }

    /** The showing dialog of this type shown last, or null. */
    protected static Dialog shown(Class<? extends Dialog> type) {
        // reduce keeps the later of each pair, which gives the last match in show order.
        return ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).reduce((a, b) -> b).orElse(null);
    }

    /** The text of the view (a TextView or a field) of that id in the dialog. */
    protected static String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(id(name))).getText().toString();
    }

    /** The message of the SDK's message box, which must be showing. */
    protected static String message(Dialog box) {
        // The failure message names the dialog and whether it is showing.
        assertTrue(box + " " + box.isShowing(), box instanceof DalmetroDialog && box.isShowing());
        return text(box, "xianyugame_id_tv_message");
    }

    /**
     * Waits for one more game callback starting with prefix than the game has now; call it before
     * the main looper runs what leads to that callback.
     */
    protected static void await(ExampleGameActivity game, String prefix) throws InterruptedException {
        // Matching callbacks already present are counted now, so they cannot satisfy the wait.
        long before = game.callbacks.stream().filter(c -> c.startsWith(prefix)).count();
        idleUntil(prefix, () -> game.callbacks.stream().filter(c -> c.startsWith(prefix)).count() > before);
    }

    /**
     * Seeded from the clock so numbers also differ between test JVMs.
     */
    private static long phones = System.nanoTime() % 100000000L;

    /** A mobile number no test has used yet. */
    protected static String newPhone() {
        // "139" plus 8 digits makes 11 digits; for example, phones 5 gives "13900000006". The
        // counter is incremented before the modulo.
        return "139" + String.format("%08d", ++phones % 100000000L);
    }

    /** Logs in by SMS on the login dialog's phone tab, as a player does, and waits for the verify result. */
    protected static void phoneLogin(ExampleGameActivity game, String phone) throws Exception {
        Dialog main = loginDialog();
        click(main, "xy_main_title_mobile_login");
        type(main, "xy_et_main_login_mobile", phone);
        click(main, "xianyugame_login_getcaptcha");
        idleUntil("the SMS code", () -> server.lastCode(phone) != null);
        type(main, "xianyugame_login_captcha", server.lastCode(phone));
        click(main, "pj_main_login_entry");
        await(game, "onVerifyResult");
    }

    /** A product to pay for, under a new game order number. */
    protected static XHHDPayParams product() {
        XHHDPayParams product = new XHHDPayParams();
        // nanoTime keeps every game order number new.
        product.setCpOrderId("cp" + System.nanoTime());
        product.setProductId("gold100");
        product.setProductName("100 金币");
        product.setMoney("6");
        product.setCurrency("CNY");
        product.setRoleId("r1");
        product.setRoleName("hero");
        product.setServerId("s1");
        product.setServerName("一区");
        return product;
    }

    /** The first view of that type in the tree, or null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        // The root view itself counts, so a root of that type is returned.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Depth-first, with children in order, so the match is the first one in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
