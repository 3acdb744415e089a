/*
 * Opens ADPopwindowDialog on the example game, with its page and image URLs pointing at the local
 * test server. Checks that the title is shown and that the image is fetched and decoded. Tapping
 * the image must close the dialog and start H5WebViewActivity with the page URL and title as
 * extras. startGame, server, id, text and idleUntil come from GameTest.
 */
package com.soltebex.beachhead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.talvirio.center.sdk.dialog.ADPopwindowDialog;
import com.talvirio.center.sdk.widget.H5WebViewActivity;

import org.junit.Test;

/** The ad popup a caller opens with a title, a jump URL and an image URL. */
public class AdPopupTest extends GameTest {

    @Test
    public void adShowsTitleAndImageAndOpensItsPage() throws Exception {
        ExampleGameActivity game = startGame();
        String base = server().baseUrl();
        ADPopwindowDialog ad = new ADPopwindowDialog(game, "新服开启", base + "/page/ad", base + "/img/ad.png");
        ad.show();
        ImageView image = ad.findViewById(id("iv_adpop"));
        // The image arrives asynchronously, so the test waits until a BitmapDrawable is set before
        // the width check reads its bitmap.
        idleUntil("the ad image", () -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals("新服开启", text(ad, "pj_main_title_text"));
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);

        // The click must close the dialog and record an activity start, which is read back from
        // the game's shadow.
        image.performClick();
        assertFalse(ad.isShowing());
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL and the title are passed unchanged as the extras "url" and "title".
        assertEquals(base + "/page/ad", page.getStringExtra("url"));
        assertEquals("新服开启", page.getStringExtra("title"));
    }
}
