/*
 * Tests the game-facing calls other than login and payment against the example game and the local
 * test server. They cover the quit dialog, the activation code, the post-login ad, forced update,
 * sharing without a share plugin, lifecycle forwarding, the local test login and role data.
 * Several tests change SDK or JVM state: the developer config map and the plugin table by
 * reflection, and the security manager. Each restores that state in finally, so later tests run
 * with the shipped setup. Results are read from the game's callbacks list, the dialogs shown and
 * the activities recorded as started.
 */
package com.soltebex.beachhead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvirio.center.sdk.dialog.DalmetroDialog;
import com.talvirio.gamesdk.ActivityCallbackAdapter;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.XhhdParams;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.plugin.DalmetroShare;
import com.talvirio.gamesdk.plugin.DalmetroUser;
import com.talvirio.gamesdk.utils.PluginFactory;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;
import com.talvirio.gamesdk.view.ADdowDialog;
import com.talvirio.gamesdk.view.ActivationCodeDialog;
import com.talvirio.gamesdk.view.UpdateDialog;
import com.talvirio.gamesdk.view.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The game's other calls: exit, activation code, ad, update, share, lifecycle, test mode, role data. */
public class GameCallsTest extends GameTest {

    @Test
    public void exitAsksAndEndsTheGameOnlyOnConfirm() throws Exception {
        ExampleGameActivity game = startGame();
        // exit shows the quit dialog; the result of each choice arrives as an entry in the game's
        // callbacks list.
        DalmetroUser.getInstance().exit();
        idleUntil("the quit dialog", () -> latestDialog() instanceof DalmetroDialog);
        Dialog quit = latestDialog();
        assertTrue(texts(quit.getWindow().getDecorView()).contains("确定退出游戏吗？"));
        // Cancel closes the dialog, reports onCancelQuitResult and leaves the activity running.
        quit.findViewById(id("xianyugame_id_button_cancel")).performClick();
        assertFalse(quit.isShowing());
        assertEquals("onCancelQuitResult", last(game));
        assertFalse(game.isFinishing());

        DalmetroUser.getInstance().exit();
        // Waits for a new dialog instance, because the dialog closed above would satisfy a plain
        // latestDialog check.
        idleUntil("the quit dialog", () -> latestDialog() != quit);
        // Confirm ends the process with System.exit(0), which would end the test JVM too: around
        // the click a security manager refuses that one call (Java 17 still lets a program set one).
        SecurityManager before = System.getSecurityManager();
        // Both checkPermission overrides allow everything, so the exit is the only call this
        // manager refuses; the rest of the test runs as before.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            latestDialog().findViewById(id("xianyugame_id_button_confirm")).performClick();
            // Reaching this line means the click returned without calling System.exit.
            fail("the process should have ended");
        } catch (SecurityException e) {
            // The refusal message carries the status, so this proves the exit code was 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that a failed assertion cannot leave exits blocked for later
            // tests.
            System.setSecurityManager(before);
        }
        // onSureQuitResult and finishing must happen before the exit call, because the refused
        // exit throws out of the click at that point.
        assertEquals("onSureQuitResult", last(game));
        assertTrue(game.isFinishing());
    }

    @Test
    public void activationCodeIsAskedAfterTheFirstLoginOnly() throws Exception {
        // The SDK's developer config, as if it said activation_code=1.
        Field field = XhhdParams.class.getDeclaredField("configs");
        // configs is private in XhhdParams; setAccessible lets the test edit the live map the SDK
        // reads its config from.
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, String> config = (Map<String, String>) field.get(XhhdFuseSDK.getInstance().getSDKParams());
        // put returns the value it replaces, and finally puts that value back.
        String shipped = config.put("activation_code", "1");
        try {
            ExampleGameActivity game = startGame();
            register();
            idleUntil("the activation dialog", () -> shown(ActivationCodeDialog.class) != null);
            Dialog dialog = shown(ActivationCodeDialog.class);
            // onLoginResult is already reported when the dialog appears, so the code is asked for
            // after login and before verification.
            assertTrue(last(game).startsWith("onLoginResult"));
            View root = dialog.getWindow().getDecorView();
            // With the field empty, the click only shows a toast and the dialog stays open.
            find(root, Button.class).performClick();
            assertEquals("请输入激活码!", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // A non-empty code passes the empty check, and the SDK then sends it for verification.
            find(root, EditText.class).setText("BEACH-2026");
            find(root, Button.class).performClick();
            idleUntil("the verify result", () -> last(game).startsWith("onVerifyResult"));
            assertFalse(dialog.isShowing());
            // The marker is kept: the next login needs no code.
            assertEquals("xianyugameactivation", XHHDSharedPreferencess.getSharedPreferences(game, "activationcode", "1"));
            registerAndLogin(startGame());
            // getShownDialogs keeps every dialog shown during the test, so a count of 1 across
            // both logins means the second login asked for nothing.
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ActivationCodeDialog).count());
        } finally {
            config.put("activation_code", shipped);
        }
    }

    @Test
    public void adShowsAfterTheVerifyResultAndOpensItsPage() throws Exception {
        // Makes the server's replies report an active ad, so the ad appears once the verify result
        // arrives.
        server().setAdStatus(1);
        ExampleGameActivity game = startGame();
        registerAndLogin(game);
        idleUntil("the ad", () -> shown(ADdowDialog.class) != null);
        Dialog ad = shown(ADdowDialog.class);
        // texts joins the visible texts, each followed by " | ": here the ad title and the close
        // button.
        assertEquals("新服开启 | 关闭 |", texts(ad.getWindow().getDecorView()));
        ImageView image = find(ad.getWindow().getDecorView(), ImageView.class);
        // The image loads asynchronously; the test waits for it before clicking.
        idleUntil("the ad image", () -> image.getDrawable() != null);
        image.performClick();
        assertFalse(ad.isShowing());
        // lastStarted drains the start queue, so earlier starts do not hide the page intent.
        Intent page = lastStarted(game);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Builds WebViewActivity from the intent to check its title and the URL its WebView
        // loaded.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("新服开启"));
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals(server().baseUrl() + "/page/ad", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void forcedUpdateShowsItsDialogAndKeepsTheAdAway() throws Exception {
        server().setAdStatus(1);
        String url = "http://127.0.0.1/download/game.apk";
        // The last argument switches forcing: 0 here and 1 in the second call below.
        server().setUpdate("2.0.0", url, "修复了已知问题", 0);
        ExampleGameActivity game = startGame();
        // An update that is not forced shows nothing: the dialog is the forced one.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog));
        server().setUpdate("2.0.0", url, "修复了已知问题", 1);
        // refreshSettings lets the game pick up the changed update reply without being started
        // again.
        refreshSettings(game);
        Dialog update = latestDialog();
        assertTrue(update instanceof UpdateDialog);
        assertEquals("强制更新 | 修复了已知问题 | 更新 |", texts(update.getWindow().getDecorView()));
        find(update.getWindow().getDecorView(), Button.class).performClick();
        Intent download = lastStarted(game);
        // The update button opens the download URL as an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(url), download.getData());
        // A login under it brings no ad.
        register();
        idleUntil("the verify result", () -> last(game).startsWith("onVerifyResult"));
        // The whole run shows no ADdowDialog although the ad is switched on, because a forced
        // update keeps the login ad away.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ADdowDialog));
    }

    @Test
    public void shareWithoutPluginOpensTheSystemChooser() throws Exception {
        ExampleGameActivity game = startGame();
        DalmetroShare.getInstance().shareText("一起来玩", "邀请");
        // shareText starts a chooser that wraps the text intent, and the text intent is read from
        // its EXTRA_INTENT.
        Intent text = lastStarted(game).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain 一起来玩 邀请", text.getType() + " " + text.getStringExtra(Intent.EXTRA_TEXT)
                + " " + text.getStringExtra(Intent.EXTRA_SUBJECT));
        // getFile writes the 64x64 bitmap to a file; a non-zero length shows the image was
        // written.
        File file = DalmetroShare.getInstance().getFile(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), "shot");
        assertTrue(file.length() > 0);
        DalmetroShare.getInstance().sharePicture(file, "截图");
        Intent chooser = lastStarted(game);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent picture = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", picture.getType());
        // The picture is shared as a file Uri built from the written file.
        assertEquals(Uri.fromFile(file), picture.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void lifecycleReachesTheCallbacksAndDestroyEndsTheAccountCentre() throws Exception {
        ExampleGameActivity game = startGame();
        registerAndLogin(game);
        List<String> calls = new ArrayList<>();
        // Set after login, so only the lifecycle calls made below are recorded.
        XhhdFuseSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onRestart() { calls.add("restart"); }
            @Override public void onStart() { calls.add("start"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onNewIntent(Intent intent) { calls.add("newIntent"); }
            @Override public void onSaveInstanceState(Bundle outState) { calls.add("save"); }
            @Override public void onBackPressed() { calls.add("back"); }
            @Override public void onDestroy() { calls.add("destroy"); }
        });
        assertNotNull(floatBall(game));
        assertTrue(com.talvirio.center.sdk.DataCenter.getInstance().isLogined());
        // The framework's own calls for an activity going to the background and back, then away.
        Instrumentation framework = new Instrumentation();
        framework.callActivityOnPause(game);
        framework.callActivityOnSaveInstanceState(game, new Bundle());
        framework.callActivityOnStop(game);
        framework.callActivityOnRestart(game);
        framework.callActivityOnStart(game);
        framework.callActivityOnResume(game);
        framework.callActivityOnNewIntent(game, new Intent());
        // onBackPressed is called directly on the activity; its forwarded call is recorded as
        // "back".
        game.onBackPressed();
        framework.callActivityOnDestroy(game);
        // The list must match exactly, so the test checks both that every call was forwarded and
        // in what order.
        assertEquals(List.of("pause", "save", "stop", "restart", "start", "resume", "newIntent", "back", "destroy"), calls);
        // Destroy also removes the float ball and logs the account centre out.
        assertEquals(null, floatBall(game));
        assertFalse(com.talvirio.center.sdk.DataCenter.getInstance().isLogined());
    }

    @Test
    public void withoutUserPluginTheTestLoginLogsInALocalUser() throws Exception {
        // supportedPlugins is private; removing entry 1 from that table makes the SDK start as if
        // the plugin were absent.
        Field field = PluginFactory.class.getDeclaredField("supportedPlugins");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(PluginFactory.getInstance())).remove(1);
        try {
            ExampleGameActivity game = startGame();
            // Without that plugin, startup shows a plain AlertDialog that offers a guest login.
            AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("游客登录", shadowOf(login).getMessage());
            login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleUntil("the verify result", () -> last(game).startsWith("onVerifyResult"));
            // The game is verified as the local user it logged in as.
            String user = XhhdFuseSDK.getInstance().getSDKUserID();
            String token = XhhdFuseSDK.getInstance().getUToken().getToken();
            // The local user id is "test" followed by digits, and the token is made of word
            // characters only.
            assertTrue(user.matches("test\\d+") && token.matches("\\w+"));
            assertTrue(game.callbacks.contains("onLoginResult {\"uid\":\"" + user + "\",\"token\":\"" + token + "\"}"));
            assertEquals("onVerifyResult " + user + " " + token, last(game));
        } finally {
            // Reloads the plugin table from the application, so later tests get the removed entry
            // back.
            PluginFactory.getInstance().loadPluginInfo(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void submitRoleDataRunsTheNetworkCheckOnly() throws Exception {
        ExampleGameActivity game = startGame();
        registerAndLogin(game);
        UserExtraData role = new UserExtraData();
        role.setDataType(UserExtraData.TYPE_ENTER_GAME);
        role.setRoleID("r1");
        role.setRoleName("hero");
        role.setServerID("s1");
        int before = game.callbacks.size();
        DalmetroUser.getInstance().submitExtraData(role);
        // An always-true condition lets queued main-thread work run once before the callback count
        // is compared.
        idleUntil("the main looper", () -> true);
        // Reporting is switched off in the channel: nothing comes back.
        assertEquals(before, game.callbacks.size());
        // With no active network, the next submit fails its network check and reports a warning.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DalmetroUser.getInstance().submitExtraData(role);
        // The warning is reported synchronously, so it can be read without waiting.
        assertEquals("onResult 0 WARNING:The network now is unavailable", last(game));
    }

    private static String last(ExampleGameActivity game) {
        // Expects at least one callback; on an empty list get(-1) throws.
        return game.callbacks.get(game.callbacks.size() - 1);
    }

    /** The activity started last (the started-activity queue is shared by every context). */
    private static Intent lastStarted(ExampleGameActivity game) {
        Intent last = null;
        // Pops every recorded start and keeps the last one; the shared queue is empty afterwards,
        // so a second call returns null until a new activity is started.
        for (Intent next = shadowOf(game).getNextStartedActivity(); next != null; next = shadowOf(game).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }
}
