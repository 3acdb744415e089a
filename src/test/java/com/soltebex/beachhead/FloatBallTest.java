/*
 * Drives the example game's float ball through one session. It is hidden before login and shown
 * once the post-login dialog is closed. Its menu entries open the user centre, a web page and
 * hide. It tucks itself to the left edge when left idle and is gone after the activity is
 * destroyed. Views are found by resource id, and idleUntil waits wherever the SDK acts later.
 */
package com.soltebex.beachhead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvirio.center.sdk.dialog.CustomerCenterDialog;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.widget.ConfigurableFloatView;
import com.talvirio.center.sdk.widget.H5WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The float ball: shown after login with the server's menu, its items, its tuck-away and its end. */
public class FloatBallTest extends GameTest {

    @Test
    public void ballOpensItsMenuTucksAwayAndGoesWithTheGame() throws Exception {
        ExampleGameActivity game = startGame();
        // The ball already exists before login but stays GONE until login completes.
        ConfigurableFloatView ball = floatBall(game);
        assertEquals(View.GONE, ball.getVisibility());
        registerAndLogin(game);
        tap(latestDialog(), "xianyugame_id_close");
        idleUntil("the ball", ball::isShown);
        // The ball's content is its first child; a click on it toggles the menu.
        ViewGroup root = (ViewGroup) ball.getChildAt(0);
        ViewGroup menu = root.findViewById(id("ll_menu"));
        ImageView icon = root.findViewById(id("pj_float_view_icon_imageView"));

        // The menu: user centre, the stand-in's two items (/init/sdk/menuInit), hide.
        root.performClick();
        assertTrue(menu.isShown());
        // Four entries: user centre, the two server items and hide. The clicks on index 2 and
        // index 3 below rely on this order.
        assertEquals(4, menu.getChildCount());
        menu.getChildAt(0).performClick();
        idleUntil("the user centre", () -> latestDialog() instanceof CustomerCenterDialog);
        tap(latestDialog(), "xianyugame_id_tv_back");

        // Untouched, it tucks itself to the left edge after its delay.
        int tucked = ResourceUtils.getDrawableId(game, "xianyugame_float_logo_left");
        // Compares the resource id the icon drawable was created from with the left-edge logo, so
        // the tuck is detected without reading pixels.
        idleUntil("the tuck-away", () -> shadowOf(icon.getDrawable()).getCreatedFromResId() == tucked);
        assertFalse(menu.isShown());

        // The tuck closed the menu, so this click opens it again before the third entry is tapped.
        root.performClick();
        menu.getChildAt(2).performClick();
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(server().baseUrl() + "/page/gift", page.getStringExtra("url"));
        // Builds the started activity from the intent to check the page it shows; its first text
        // is the gift entry's title.
        H5WebViewActivity shown = Robolectric.buildActivity(H5WebViewActivity.class, page).setup().get();
        assertTrue(texts(shown.getWindow().getDecorView()).startsWith("礼包 |"));

        root.performClick();
        menu.getChildAt(3).performClick();
        assertEquals(View.GONE, ball.getVisibility());

        game.onDestroy();
        // Destroying the activity removes the ball, so the lookup finds none.
        assertNull(floatBall(game));
    }
}
