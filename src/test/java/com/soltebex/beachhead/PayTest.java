package com.soltebex.beachhead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.XhhdParams;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.plugin.DalmetroPay;
import com.talvirio.gamesdk.plugin.snake.DalmetroDu;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;
import com.talvirio.gamesdk.view.WebViewActivity;
import com.talvirio.gamesdk.view.WebViewDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Pay: the game's pay call through the order and the pay page (a billing stand-in that answers
 * unpaid) to the pay state the game's listener gets; then the rules before and after the order.
 */
public class PayTest extends GameTest {

    @Test
    public void payOpensThePayPageWhoseStateReachesTheGame() throws Exception {
        ExampleGameActivity game = startGame();
        registerAndLogin(game);
        XHHDPayParams product = product();
        // The progress dialog shows while the order is asked for, then the order's pay page.
        Dialog page = payAndWait(product);
        assertTrue(page instanceof WebViewDialog && page.isShowing());
        assertTrue(texts(page.getWindow().getDecorView()).contains("蓝鲸支付"));
        String order = product.getCpOrderId() + " " + server().lastOrderNo();
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(server().baseUrl() + "/pay?orderNo=" + server().lastOrderNo(), shadowOf(web).getLastLoadedUrl());
        // The page's script reports it unpaid ("2") as it loads ...
        bridge(web, "payState", "2");
        assertEquals(List.of("payState failed " + order), payStates(game));
        // A paid state from the page goes by the server's status, which finds the order unpaid ...
        bridge(web, "payState", "1");
        // A paid state is settled by an asynchronous status request, so its callback comes later.
        idleUntil("the pay status", () -> payStates(game).size() == 2);
        assertEquals("payState failed " + order, payStates(game).get(1));
        // ... and its "返回游戏" button closes it; the status check finds the order unpaid.
        bridge(web, "back2Game");
        assertFalse(page.isShowing());
        assertTrue(game.callbacks.contains("onResult 31 关闭支付页面"));
        idleUntil("the pay status", () -> payStates(game).size() == 3);
        assertEquals("payState failed " + order, payStates(game).get(2));

        // An order the server has been paid for (the test's own call), closed with the back button.
        XHHDPayParams second = product();
        page = payAndWait(second);
        // Marked paid while the page is open, so the status check done on closing finds it paid.
        server().markPaid(server().lastOrderNo());
        // Both halves of the back press are sent; there is no earlier page, so it closes the page.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isShowing());
        idleUntil("the pay status", () -> payStates(game).size() == 4);
        assertEquals("payState paid " + second.getCpOrderId() + " " + server().lastOrderNo(), payStates(game).get(3));
        // The back key's close reports 31 as the button did, which makes two.
        assertEquals(2, game.callbacks.stream().filter("onResult 31 关闭支付页面"::equals).count());
    }

    @Test
    public void payPageKeepsLinksAndKeysToThePage() throws Exception {
        ExampleGameActivity game = startGame();
        registerAndLogin(game);
        Dialog page = payAndWait(product());
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertLinksAndKeysStayInThePage(web, game, page, page::isShowing);
    }

    @Test
    public void pluginPayPageKeepsLinksAndKeysAndAsksTheServerIfPaid() throws Exception {
        ExampleGameActivity game = startGame();
        registerAndLogin(game);
        XHHDPayParams product = product();
        payAndWait(product);
        // The channel's pay plugin opens the order's pay page as an activity with no title.
        DalmetroDu.getInstance().payByMSDKForMyself(server().baseUrl() + "/pay?orderNo=" + server().lastOrderNo(), WebViewActivity.OPEN_TYPE_MSDK);
        // The plugin starts the activity from the game; it is built from the intent it started.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        bridge(web, "payState", "1");
        idleUntil("the pay status", () -> payStates(game).size() == 1);
        assertEquals("payState failed " + product.getCpOrderId() + " " + server().lastOrderNo(), payStates(game).get(0));
        assertLinksAndKeysStayInThePage(web, activity, activity, () -> !activity.isFinishing());
    }

    @Test
    public void payLimitRefusalShowsTheServersMessageAndPlacesNoOrder() throws Exception {
        ExampleGameActivity game = startGame();
        registerAndLogin(game);
        // Set after the login: status 5 also asks for the real name at login.
        server().setVerifiedStatus(5);
        server().setAmountLimit("今日充值已达上限");
        refreshSettings(game);
        String before = server().lastOrderNo();
        Dialog last = latestDialog();
        DalmetroPay.getInstance().pay(product());
        idleUntil("the refusal", () -> "今日充值已达上限".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(last, latestDialog());
        assertEquals(before, server().lastOrderNo());
        // An error page instead of the limit's answer (every call lands on one of the server's
        // pages): a failure too.
        Field field = XhhdParams.class.getDeclaredField("configs");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, String> config = (Map<String, String>) field.get(XhhdFuseSDK.getInstance().getSDKParams());
        // With the "#" the path the SDK adds becomes a fragment, so the call lands on the notice
        // page and not on the limit's answer.
        String shipped = config.put("XHHD_AUTH_URL", server().baseUrl() + "/page/notice#");
        try {
            DalmetroPay.getInstance().pay(product());
            idleUntil("the failure", () -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored even on failure, so later tests see the shipped URL.
            config.put("XHHD_AUTH_URL", shipped);
        }
        assertSame(last, latestDialog());
        assertEquals(before, server().lastOrderNo());
        // Allowed: the order follows the limit check.
        server().setAmountLimit(null);
        DalmetroPay.getInstance().pay(product());
        idleUntil("the pay page", () -> latestDialog() instanceof WebViewDialog);
    }

    @Test
    public void payStopsBeforeAnOrderWithoutLoginParamsOrSettings() throws Exception {
        ExampleGameActivity game = startGame();
        // Not logged in: as at a fresh start, the SDK holds no token of an earlier login.
        Field token = XhhdFuseSDK.class.getDeclaredField("tokenData");
        token.setAccessible(true);
        token.set(XhhdFuseSDK.getInstance(), null);
        assertNoOrder(product());
        registerAndLogin(game);
        // A null product stops the payment too.
        assertNoOrder(null);
        InitalizeBean settings = XhhdFuseSDK.getInstance().getInitalizeBean();
        XhhdFuseSDK.getInstance().setInitalizeBean(null);
        try {
            assertNoOrder(product());
        } finally {
            // Put back in finally; the SDK is a single instance shared by every test.
            XhhdFuseSDK.getInstance().setInitalizeBean(settings);
        }
    }

    @Test
    public void orderAnswerDecidesWhatFollows() throws Exception {
        ExampleGameActivity game = startGame();
        registerAndLogin(game);
        // Refused order: asked once more, then a toast; nothing follows the progress dialog.
        server().setOrderReply(0);
        // After a refusal the progress dialog stays the last dialog: no page followed it.
        assertTrue(payAndWait(product()) instanceof ProgressDialog);
        idleUntil("the second refusal", () -> "无法调用支付界面，请联系技术人员".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(latestDialog() instanceof ProgressDialog);
        // checkY "r" with the flag of OrderTask's comment: the order goes to the channel's pay
        // plugin with the order's number and extension, and no pay page opens.
        server().setOrderReply(1, "checkY", "r", "flag", "0xff15", "extension", "ext-1");
        assertTrue(payAndWait(product()) instanceof ProgressDialog);
        // The plugin's payment is read back from the shared preferences where it was saved.
        XHHDPayParams saved = (XHHDPayParams) XHHDSharedPreferencess.getSharedPreferencesByObject(game, "jyxKa99");
        assertEquals(server().lastOrderNo(), saved.getOrderID());
        assertEquals("ext-1", saved.getExtension());
        // Any other flag: the order's pay page.
        server().setOrderReply(1, "checkY", "r", "flag", "0xff16");
        assertTrue(payAndWait(product()) instanceof WebViewDialog);
        // Closed so it does not stay showing through the next payment.
        latestDialog().dismiss();
        // No pay page in the order: no page follows, only the toast.
        server().setOrderReply(1, "orderUrl", "");
        assertTrue(payAndWait(product()) instanceof ProgressDialog);
    }

    /** Pays, waits until the order's progress dialog has come and gone, and returns the dialog shown last. */
    private static Dialog payAndWait(XHHDPayParams product) throws InterruptedException {
        // Counted before paying, so dialogs left from earlier payments are not taken for this
        // order's.
        int shown = ShadowDialog.getShownDialogs().size();
        DalmetroPay.getInstance().pay(product);
        idleUntil("the order", () -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // The first dialog shown after the call must be the progress dialog, and it must be
            // closed, which happens only once the order's answer has come.
            return dialogs.size() > shown && dialogs.get(shown) instanceof ProgressDialog && !dialogs.get(shown).isShowing();
        });
        // The message shows that the dialog at that index is the order's progress dialog.
        assertEquals("正在获取订单号，请稍后...", shadowOf((ProgressDialog) ShadowDialog.getShownDialogs().get(shown)).getMessage());
        return latestDialog();
    }

    /** A payment that stops before its order shows no progress dialog (OrderTask shows one first). */
    private static void assertNoOrder(XHHDPayParams product) throws InterruptedException {
        Dialog last = latestDialog();
        DalmetroPay.getInstance().pay(product);
        // A condition that is already true only runs what the pay call posted, so a dialog it
        // shows would be counted.
        idleUntil("the main looper", () -> true);
        assertSame(last, latestDialog());
    }

    /**
     * An ordinary link loads once, with the Referer; an app link starts a browsable activity
     * and none that its selector names. A volume key leaves the page open; back goes back a page
     * while there is one.
     */
    private static void assertLinksAndKeysStayInThePage(WebView web, Activity starter, Window.Callback page, BooleanSupplier open) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        String link = server().baseUrl() + "/page/ad";
        // True means the page's client loads the link itself instead of leaving it to the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // The selector names the game's own activity; a null selector on the started intent shows
        // it was dropped, so only a browsable app can answer the link.
        client.shouldOverrideUrlLoading(web, "intent://platformapi/startapp#Intent;scheme=alipays;SEL;component=com.soltebex.beachhead/.ExampleGameActivity;end");
        Intent app = shadowOf(starter).getNextStartedActivity();
        assertEquals("alipays://platformapi/startapp", app.getDataString());
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(app.getSelector());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(open.getAsBoolean());
        // With a page to go back to, back goes back a page and leaves the page open.
        shadowOf(web).setCanGoBack(true);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(open.getAsBoolean());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    private static List<String> payStates(ExampleGameActivity game) {
        return game.callbacks.stream().filter(c -> c.startsWith("payState")).collect(java.util.stream.Collectors.toList());
    }

    /** Calls the pay page's script bridge (its "Javascript" object) as the page's script does. */
    private static void bridge(WebView web, String method, String... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("Javascript");
        // The bridge's methods take only strings; getMethod needs the exact types, so back2Game
        // gets none.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
    }
}
