/*
 * Fetches a payment order off the main thread, then sends the player on to payment. onPreExecute
 * shows a progress dialog, doInBackground gets the order from XHHDTest or from the order server,
 * and onPostExecute hides the dialog and passes the result to onGotOrder, which works on the main
 * thread. A good order either goes to the OnPay callback with the params filled in or opens a web
 * dialog. A null order starts a new task until the static attempt counter runs out. Call setOnPays
 * before execute, because the success path calls onPays and each retry copies it.
 */
package com.talvirio.gamesdk.pay;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.XHHDOrderBean;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.plugin.MethodName;
import com.talvirio.gamesdk.plugin.XHHDTest;
import com.talvirio.gamesdk.plugin.DalmetroPay;
import com.talvirio.gamesdk.plugin.tools.DalmetroDuTools;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.DalmetroOrderUtils;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;
import com.talvirio.gamesdk.view.BaseFunction;
import com.talvirio.gamesdk.view.WebViewDialog;

public class OrderTask extends AsyncTask<XHHDPayParams, String, XHHDOrderBean> {
    private XHHDPayParams payParams;

    /**
     * Static, so all OrderTask instances share it and a retry task sees the count left by the
     * failed one. It goes back to 1 on success or when the retries run out.
     */
    private static int attempt = 1;

    /**
     * Compared with the order's checkY value. Both this and the flag check must match for direct
     * SDK payment.
     */
    private final String FLAGYY = "r";

    /**
     * Receives the params only after orderID and extension have been copied from the server's
     * order.
     */
    public interface OnPay {
        void onPay(XHHDPayParams payParams);
    }

    private OnPay onPays;
    private BaseFunction baseFunction = new BaseFunction();

    public void setOnPays(OnPay onPays) {
        this.onPays = onPays;
    }

    @Override
    protected void onPreExecute() {
        // 更改状态条（显示进度条）
        XhhdFuseSDK.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                baseFunction.showProgressDialog(XhhdFuseSDK.getInstance().getContext(), "正在获取订单号，请稍后...");
            }
        });
    }

    @Override
    protected XHHDOrderBean doInBackground(XHHDPayParams... params) {
        // Stays null if getOrder throws, so an exception ends up on the same retry path as a
        // failed lookup.
        XHHDOrderBean order = null;
        try {
            XHHDLogger.getInstance().e("--pay--getOrder-");
            payParams = params[0];
            // When isPaySupport reports false for Pay.pay, the order comes from XHHDTest instead
            // of the server at getOrderURL.
            if (!XhhdFuseSDK.getInstance().isPaySupport(MethodName.Pay.pay)) {
                XHHDLogger.getInstance().e("Order : XHHDTest");
                order = XHHDTest.getInstance().getOrder(payParams);
            } else {
                XHHDLogger.getInstance().e("Order  : DalmetroOrderUtils");
                // 获取订单
                order = DalmetroOrderUtils.getOrder(payParams, DataCenter.getInstance().getOrderURL());
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("-----" + e.toString());
        }
        return order;
    }

    @Override
    protected void onPostExecute(XHHDOrderBean order) {
        // 取消状态条（隐藏进度条）
        XhhdFuseSDK.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                // The dialog is hidden before the order is handled, so it is gone on both success
                // and retry. A retry task's onPreExecute shows its own dialog.
                baseFunction.hideProgressDialog(XhhdFuseSDK.getInstance().getContext());
            }
        });
        // A null order is logged, then goes to the retry logic in onGotOrder.
        if (order != null) {
            onGotOrder(payParams, order);
        } else {
            // Logs two diagnostic entries, then takes the same onGotOrder call as the success
            // branch.
            XHHDLogger.getInstance().setTesting(4086, 1, "参数错误");
            XHHDLogger.getInstance().setTesting(4086, 1, "----支付参数配置错误----");
            onGotOrder(payParams, order);
        }
    }

    private void onGotOrder(final XHHDPayParams params, final XHHDOrderBean order) {
        XHHDLogger.getInstance().i("===========开始获取订单===========");
        // Logs the count before the increment: the first call logs 1 and leaves attempt at 2.
        XHHDLogger.getInstance().setTesting(4086, 1, "-----------开始获取订单------------第-" + attempt + "-");
        attempt++;
        try {
            // Posted to the main thread because the handling shows toasts and dialogs and may
            // start another AsyncTask.
            XhhdFuseSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    final XHHDOrderBean tempOrder = order;
                    // A failed order: the retry path.
                    if (tempOrder == null) {
                        String times = "" + System.currentTimeMillis();
                        XHHDLogger.getInstance().setTesting(4086, 4, "获取订单号失败，随机生成测试订单号-------" + times);
                        XHHDLogger.getInstance().e("获取订单号失败，随机生成测试订单号-------" + times);
                        // attempt has already been incremented here. So after the first call (value
                        // 2) one new task is started, and on the next failure (value 3) the
                        // counter resets and a toast is shown.
                        if (attempt < 3) {
                            // A fresh instance is needed because an AsyncTask can execute only
                            // once. It reuses the same params and callback.
                            OrderTask orderTasks = new OrderTask();
                            orderTasks.setOnPays(onPays);
                            orderTasks.execute(params);
                        } else {
                            attempt = 1;
                            Toast.makeText(XhhdFuseSDK.getInstance().getContext(), "无法调用支付界面，请联系技术人员", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    if (tempOrder != null) {
                        // Success resets the shared counter so the next payment starts with the
                        // full retry budget.
                        attempt = 1;
                        // 将订单号传给闲鱼
                        DalmetroPay.getInstance().setXyOrderNo(tempOrder.getOrder());
                        // Direct SDK payment only when checkY equals FLAGYY and the hex encoding
                        // of the flag equals the fixed string. Otherwise the web route or the
                        // error toast is used.
                        if (TextUtils.equals(tempOrder.getCheckY(), FLAGYY) && TextUtils.equals(DalmetroDuTools.encodeHex(tempOrder.getFlag()), "307866663135")) {// 0xff15
                            params.setOrderID(tempOrder.getOrder());
                            params.setExtension(tempOrder.getExtension());
                            XHHDLogger.getInstance().setTesting(4086, 3, "获取订单号成功-------》" + tempOrder.getOrder() + "; Extension" + tempOrder.getExtension());
                            XHHDLogger.getInstance().i("===========获取订单号结束===========");
                            XHHDLogger.getInstance().setTesting(4086, 1, "获取订单号结束");
                            // 拉起SDK
                            saveParams(params);
                            onPays.onPay(params);
                        } else if (!TextUtils.isEmpty(tempOrder.getOthers())) {
                            params.setOrderID(tempOrder.getOrder());
                            saveParams(params);
                            WebViewDialog extensionPay = new WebViewDialog(XhhdFuseSDK.getInstance().getContext(), tempOrder.getOthers());
                            extensionPay.show();
                        } else {
                            // Neither payment route is available for this order, so the user only
                            // sees a toast.
                            Toast.makeText(XhhdFuseSDK.getInstance().getContext(), "无法调用支付界面，请联系技术人员", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches only failures in posting the runnable. Exceptions thrown inside run happen
            // later on the main thread and are not caught here.
            XHHDLogger.getInstance().e("-----" + e.toString());
        }
    }

    /**
     * Stores the whole params object under a fixed preferences key. A failure is only logged, so
     * the payment flow goes on.
     */
    private void saveParams(XHHDPayParams params) {
        try {
            XHHDSharedPreferencess.saveSharedPreferencesByObject(XhhdFuseSDK.getInstance().getContext(), "jyxKa99", params);
        } catch (Exception e) {
            XHHDLogger.getInstance().e("warn -> error to state:" + e.toString());
        }
    }
}
