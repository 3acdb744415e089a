package com.talvirio.gamesdk.plugin;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.XHHDOrderBean;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 测试登录和测试订单，渠道插件不支持登录/支付时使用，不请求服务器
 */
public class XHHDTest {

    private static XHHDTest instance;

    private XHHDTest() {
    }

    public static XHHDTest getInstance() {
        if (instance == null) {
            instance = new XHHDTest();
        }
        return instance;
    }

    /**
     * 游客登录: a local test user, reported like a channel login ({"uid","token"}). XhhdFuseSDK
     * then skips the auth request because login is not supported by the channel.
     */
    public void onQuickLogin() {
        try {
            // The uid is "test" followed by the current millisecond count. Two logins in the same
            // millisecond get the same uid.
            String uid = "test" + System.currentTimeMillis();
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            // The token is a random UUID with its dashes removed: 32 hex characters.
            json.put("token", UUID.randomUUID().toString().replace("-", ""));
            XHHDLogger.getInstance().setTesting(0, 1, "Test login uid : " + uid);
            // The result call comes before the login callback.
            XhhdFuseSDK.getInstance().onResult(4, uid);
            XhhdFuseSDK.getInstance().onLoginResult(json.toString());
        } catch (Exception e) {
            XHHDLogger.getInstance().e("test login error: " + e.toString());
            // Any failure while building the login is reported through onResult instead of a login
            // callback.
            XhhdFuseSDK.getInstance().onResult(5, "登录失败");
        }
    }

    /**
     * A test order with a number from the current time; flag and checkY stay null.
     */
    public XHHDOrderBean getOrder(XHHDPayParams payParams) {
        // The order number is only the millisecond count, so two orders in the same millisecond
        // share it.
        String orderNo = "" + System.currentTimeMillis();
        XHHDLogger.getInstance().e("测试订单号-------" + orderNo);
        return new XHHDOrderBean(orderNo, payParams.getExtension(), payParams.getProductId());
    }
}
