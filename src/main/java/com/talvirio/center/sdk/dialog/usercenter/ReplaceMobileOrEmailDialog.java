/*
 * Asks the user to verify, with a code, the phone or email already bound before it is replaced.
 * The title and current-binding text depend on mUCMode. The unbind button closes this dialog and
 * submits the code. When the verify call reports success through its listener,
 * BindMobileOrEmailDialog opens for the new value, and the caller's refresh listener is passed on
 * to it.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.DalmetroType;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.utils.ResourceUtils;

/**
 * 替换手机or邮箱
 *
 */
public class ReplaceMobileOrEmailDialog extends BaseUCDialog implements View.OnClickListener {

	private DalmetroType.UserCenterMode mUCMode;
	private UCRefreshListener mUCRefreshListener;

	public ReplaceMobileOrEmailDialog(Context context, DalmetroType.UserCenterMode ucMode, UCRefreshListener ucRefreshListener) {
		super(context, "xianyugame_uc_unbind");
		this.mUCMode = ucMode;
		this.mUCRefreshListener = ucRefreshListener;
		initView();
	}

	private void initView() {
		super.initTitleView();
		TextView mTvTitle = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_title"));
		TextView mTvAccount = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_uc_bind_info"));

		// A mode other than phone or email leaves the title and info text as the layout defines
		// them.
		if (DalmetroType.UserCenterMode.PHONE_UCMODE.equals(mUCMode)) {
			mTvTitle.setText(ResourceUtils.getStringId(mContext, "xianyugame_login_title_remove_mobile"));
			mTvAccount.setText(String.format(ResourceUtils.getValueStringByResId(getContext(), "xianyugame_login_mobile_verified_number"), DataCenter.getInstance().getMoblie()));
		} else if (DalmetroType.UserCenterMode.EMAIL_UCMODE.equals(mUCMode)) {
			mTvTitle.setText(ResourceUtils.getStringId(mContext, "xianyugame_login_title_remove_email"));
			// Email mode fills the format with an empty string rather than an address from
			// DataCenter.
			mTvAccount.setText(String.format(ResourceUtils.getValueStringByResId(getContext(), "xianyugame_login_mobile_verified_email"), ""));
		}

		Button mBtnUnbind = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_unbind"));
		// This class declares no account input, so null is passed in the slot where
		// PhoneLoginDialog gives its number field.
		initGetCodeView(null, mUCMode, Api.BIND_VCODE);
		mBtnUnbind.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_id_button_unbind")) {
			// The dialog is dismissed before the request, and mEditCode is still read afterwards
			// from the dismissed view.
			dismiss();
			replaceVerify(mEditCode.getText().toString().trim(), mUCMode, Api.BIND_VCODE_VERIFY, new UCRefreshListener() {
				@Override
				public void onRefreshUI() {
					// Phone mode opens the bind dialog with the new-code verify endpoint. Email
					// mode, or any other mode, leaves the url empty.
					String url = "";
					if (DalmetroType.UserCenterMode.PHONE_UCMODE.equals(mUCMode)) {
						url = Api.NEW_VCODE_VERIFY;
					} else if (DalmetroType.UserCenterMode.EMAIL_UCMODE.equals(mUCMode)) {
						url = "";
					}
					new BindMobileOrEmailDialog(mContext, mUCMode, url, mUCRefreshListener).show();
				}
			});
		}
	}

}
