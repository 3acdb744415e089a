/*
 * Sends a login request for an account name nobody holds and checks what the listener hears: one
 * failure with the account centre's code and message, then the finish call. Once finish has
 * arrived, no LoadingDialog may still be showing. The game is idled until finish, so both
 * assertions see the request's end.
 */
package com.talvirio.center.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltebex.beachhead.ExampleGameActivity;
import com.soltebex.beachhead.GameTest;
import com.talvirio.center.sdk.dialog.LoadingDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A request built with isParameter set, which no job of the SDK sends today. */
public class HttpTaskTest extends GameTest {

    @Test
    public void parameterTaskDeliversItsResultAndClosesTheLoadingDialog() throws Exception {
        ExampleGameActivity game = startGame();
        List<String> heard = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("account", "nobody" + System.nanoTime() % 1000000);
        params.put("password", "secret123");
        new HttpTask(game, Api.LOGIN, params, true, new HttpListener() {
            @Override
            public void onHttpFailure(String code, String errorMsg) {
                heard.add(code + " " + errorMsg);
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
                heard.add("finish");
            }
        }).execute();
        idleUntil("the request's end", () -> heard.contains("finish"));
        assertEquals(List.of("0 账号不存在", "finish"), heard);
        assertNull(shown(LoadingDialog.class));
    }
}
