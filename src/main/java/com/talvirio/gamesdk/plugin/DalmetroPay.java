/*
 * Runs a payment in stages. pay() either goes straight to order creation or first applies
 * real-name verification and a purchase-limit check according to the status in InitalizeBean. Each
 * order is created by an OrderTask on a background executor, and the task calls back onPay, which
 * hands the parameters to the pay plugin. The single instance is created under a class lock, and
 * init() must run to set the plugin. The order number is only stored and read through its
 * accessors.
 */
package com.talvirio.gamesdk.plugin;

import android.widget.Toast;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.constants.XhhdType;
import com.talvirio.gamesdk.inter.IPay;
import com.talvirio.gamesdk.inter.IVerifiedCallback;
import com.talvirio.gamesdk.inter.IVerifiedListener;
import com.talvirio.gamesdk.inter.IXhhdListener;
import com.talvirio.gamesdk.pay.OrderTask;
import com.talvirio.gamesdk.pay.QueryLimitTask;
import com.talvirio.gamesdk.utils.PluginFactory;
import com.talvirio.gamesdk.utils.WriterLogUp;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.verify.UserToken;

import java.util.concurrent.Executors;

public class DalmetroPay implements OrderTask.OnPay {

	/**
	 * Built by getInstance() with double-checked locking.
	 */
	private static DalmetroPay instance;
	private IPay payPlugin;
	/**
	 * Written only by setXyOrderNo(); nothing else in this class assigns it.
	 */
	private String xyOrderNo;// 订单号

	/**
	 * 保存orderNo
	 */
	public void setXyOrderNo(String xyOrderNo) {
		this.xyOrderNo = xyOrderNo;
	}

	/**
	 * 获取 xyOrderNo
	 */
	public String getXyOrderNo() {
		return xyOrderNo;
	}

	/**
	 * The second null test inside the synchronized block stops two threads that both passed the
	 * first test from each creating an instance.
	 */
	public static DalmetroPay getInstance() {
		if (instance == null) {
			synchronized (DalmetroPay.class) {
				if (instance == null) {
					instance = new DalmetroPay();
				}
			}
		}
		return instance;
	}

	/**
	 * 执行订单任务;
	 * 
	 * @param data
	 */
	private void executePayTast(XHHDPayParams data) {
		// Each call creates a fresh OrderTask and a new cached thread pool. Registering this
		// object as OnPay before executing lets the task's result reach onPay(). Exceptions raised
		// while starting the task are only logged.
		OrderTask orderTasks = new OrderTask();
		try {
			XHHDLogger.getInstance().setTesting(4086, 3,  "-----------DalmetroPay pay()-----------");
			orderTasks.setOnPays(this);
			orderTasks.executeOnExecutor(Executors.newCachedThreadPool(), data);
		} catch (Exception e) {
			XHHDLogger.getInstance().setTesting(4086, 4, "# " + e.toString());
		}
	}

	public void init() {
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_PAY);
	}

	/**
	 * Takes a MethodName.Pay constant and asks the plugin using its toString() name.
	 */
	public boolean isSupport(MethodName.Pay method) {
		if (payPlugin == null) {
			return false;
		}
		XHHDLogger.getInstance().d("DalmetroPay method :" + method);
		return payPlugin.isSupportMethod(method.toString());
	}

	// 支付前判断是否支持这个支付方式
	public void pay(final XHHDPayParams data) {
		if (data == null) {
			XHHDLogger.getInstance().d("----------XHHDPayParams 为空----------");
			return;
		}

		XHHDLogger.getInstance().d("DalmetroPay is :" + XhhdFuseSDK.getInstance().isPaySupport(MethodName.Pay.pay));
		// When the fused SDK reports no support for pay, the order is created at once, with no
		// plugin, token or verification check. Only the supported branch continues to the checks
		// below.
		if (!XhhdFuseSDK.getInstance().isPaySupport(MethodName.Pay.pay)) {
			XHHDLogger.getInstance().d("-----------user pay()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3,  "-----------DalmetroPay pay()-----------");
			getOrderID(data);
			return;
		} else {
			// With a null plugin the payment ends here, and only a debug line is written.
			if (payPlugin == null) {
				XHHDLogger.getInstance().d("-----------this.payPlugin == null -----------");
				return;
			} else {
				XHHDLogger.getInstance().d("-----------user pay()-----------");
			}
		}
		
		try {
			InitalizeBean bean = XhhdFuseSDK.getInstance().getInitalizeBean();
			// A null InitalizeBean abandons the payment without any log entry.
			if (bean == null) {
				return;
			}
			doPayTask(bean, data);
		} catch (Exception e) {
			WriterLogUp.getInstall().recordData(WriterLogUp.PAY, "error-" + e.toString());
			XHHDLogger.getInstance().e("error: " + e.toString());
		}
	}
	
	private void doPayTask(InitalizeBean bean, final XHHDPayParams data) {
		// Captured as final so the anonymous callbacks below can pass it on to doVerifiedPay.
		final int verifiedStatus = bean.getVerifiedStatus();
		// Only these three statuses consult the verification listener, and all three callbacks
		// (success, cancel, already verified) continue to doVerifiedPay. Verification therefore
		// never stops the payment here. Any other status, or a missing listener, pays directly.
		if (verifiedStatus == XhhdType.VerifyStatus.FORCE_PAY_VERIFY.getValue()
				|| verifiedStatus == XhhdType.VerifyStatus.PAY_VERIFY.getValue()
				|| verifiedStatus == XhhdType.VerifyStatus.LOGIN_PAY_VERIFY.getValue()) {
			IVerifiedListener listener = XhhdFuseSDK.getInstance().getIVerifiedListener();
			if (listener != null) {
				listener.doDalmetroVerified(bean.getVerifiedStatus(), new IVerifiedCallback() {
					
					@Override
					public void onSuccess() {
						XHHDLogger.getInstance().setTesting(0, 1, "实名成功，进行支付");
						doVerifiedPay(verifiedStatus, data);
					}
					
					@Override
					public void onCancel() {
						XHHDLogger.getInstance().setTesting(0, 1, "PAY_VERIFY，LOGIN_PAY_VERIFY取消实名，进行支付");
						doVerifiedPay(verifiedStatus, data);
					}

					@Override
					public void isVerified() {
						XHHDLogger.getInstance().setTesting(0, 1, "当前为已实名状态，直接支付");
						doVerifiedPay(verifiedStatus, data);
					}
				});
			} else {
				doVerifiedPay(verifiedStatus, data);
			}
		} else {
			doVerifiedPay(verifiedStatus, data);
		}
	}
	
	private void doVerifiedPay(int verifiedStatus, final XHHDPayParams data) {
		// Only MUST_VERIFY adds a limit query. On success the payment continues; on failure the
		// message is shown as a short toast and no order is created.
		if (verifiedStatus == XhhdType.VerifyStatus.MUST_VERIFY.getValue()) {
			new QueryLimitTask().queryLimit(data, new IXhhdListener() {

				@Override
				public void onSuccess(String msg) {
					doPayTask(data);
				}

				@Override
				public void onFailure(String code, final String msg) {
					// The toast is posted through runOnMainThread, so it is shown on the main
					// thread whichever thread delivers onFailure.
					XhhdFuseSDK.getInstance().runOnMainThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(XhhdFuseSDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
		} else {
			doPayTask(data);
		}
	}

	private void doPayTask(XHHDPayParams data) {
		try {
			UserToken tokenInfo = XhhdFuseSDK.getInstance().getUToken();
			// An order is created only with a token whose isSuc() is true and non-null params;
			// otherwise the call is logged and dropped.
			if (tokenInfo == null || !tokenInfo.isSuc() || data == null) {
				XHHDLogger.getInstance().setTesting(4086, 3,  "The user now not logined. the token is null");
				XHHDLogger.getInstance().e("The user now not logined. the token is null");
				return;
			}
			getOrderID(data);
		} catch (Exception e) {
			// Any exception is only printed, so the caller gets no sign that no order was created.
			e.printStackTrace();
		}
	}

	/**
	 * 订单回调
	 */
	public void onCallback(String toastStr, final XHHDPayParams data) {
		// A pay record is written first, before the plugin check.
		WriterLogUp.getInstall().recordData(WriterLogUp.PAY);

		XHHDLogger.getInstance().d("DalmetroPay is :" + XhhdFuseSDK.getInstance().isPaySupport(MethodName.Pay.pay));

		if (payPlugin == null) {
			XHHDLogger.getInstance().d("-----------this.payPlugin == null -----------");
			// With no plugin, toastStr is shown as a long toast and nothing else happens. Because
			// of the "" + concatenation, a null toastStr appears as the text "null".
			Toast.makeText(XhhdFuseSDK.getInstance().getContext(), "" + toastStr, Toast.LENGTH_LONG).show();
			return;
		} else {
			XHHDLogger.getInstance().d("-----------user pay()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3,  "-----------DalmetroPay pay()-----------");
		}

		try {
			getOrderID(data);
		} catch (Exception e) {
			WriterLogUp.getInstall().recordData(WriterLogUp.PAY, "error-" + e.toString());
			XHHDLogger.getInstance().e("error: " + e.toString());
		}
	}

	/**
	 * Thin alias for executePayTast, the single place where order tasks are started.
	 */
	private void getOrderID(XHHDPayParams data) {
		executePayTast(data);
	}

	@Override
	public void onPay(XHHDPayParams data) {
		payPlugin.pay(data);
	}

}
