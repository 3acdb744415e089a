package com.soltebex.beachhead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.verify.AuthInitializeTask;

import org.junit.Test;

/** Init: the game's init call against the stand-in, and the init request's rules. */
public class InitTest extends GameTest {

    @Test
    public void initReachesGameAndAccountCentre() throws Exception {
        // Verified status 3 reaches the SDK's init bean unchanged.
        server().setVerifiedStatus(3);
        ExampleGameActivity game = startGame();
        assertTrue(game.callbacks.contains("onResult 1 初始化成功"));
        InitalizeBean bean = XhhdFuseSDK.getInstance().getInitalizeBean();
        assertEquals(3, bean.getVerifiedStatus());
        assertEquals(server().baseUrl() + "/page/customer", bean.getCustomerUrl());
        // The same addresses also reach the account centre's DataCenter.
        assertEquals(server().baseUrl() + "/page/customer", DataCenter.getInstance().getCustomerUrl());
        assertEquals(server().baseUrl() + "/page/agreement", DataCenter.getInstance().getAgreement_url());
    }

    @Test
    public void initRequestNeedsAppIdAndKey() throws Exception {
        ExampleGameActivity game = startGame();
        // 1001: no app id or key configured, so nothing is asked and the settings are empty.
        new AuthInitializeTask().execute(1001);
        // 2 means the init from startGame plus this one.
        idleUntil("init result", () -> game.callbacks.stream().filter("onInitResult"::equals).count() == 2);
        // With empty settings, the SDK keeps no init bean at all.
        assertNull(XhhdFuseSDK.getInstance().getInitalizeBean());
        // 1000: the signed request brings the server's settings.
        refreshSettings(game);
        assertEquals(server().baseUrl() + "/page/agreement", XhhdFuseSDK.getInstance().getInitalizeBean().getAgreementUrl());
    }
}
