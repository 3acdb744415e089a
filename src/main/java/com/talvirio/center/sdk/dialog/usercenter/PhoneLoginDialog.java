/*
 * Shows a phone-number login form by reusing the bind layout and relabelling its title, hint and
 * button. It sets up the inherited code-sending views for phone login SMS. Tapping the button
 * passes the typed number and the trimmed code to the inherited phoneLogin, with the phone login
 * endpoint.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.DalmetroType;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.utils.ResourceUtils;

/**
 * 手机登录
 *
 */
public class PhoneLoginDialog extends BaseUCDialog implements View.OnClickListener {

	private EditText mEditAccount;

	public PhoneLoginDialog(Context context) {
		super(context, "xianyugame_uc_bind");
		initView();
	}

	private void initView() {
		super.initTitleView();
		TextView mTvBindTitle = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_bind_title"));
		mEditAccount = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_bind_email_address"));
		mTvBindTitle.setText(ResourceUtils.getStringId(mContext, "xianyugame_uc_bind_mobile"));
		mEditAccount.setHint(ResourceUtils.getStringId(mContext, "xianyugame_login_input_mobile"));

		Button mBtnBind = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_bind"));

		// This looks up the same title view as above by the same id, so the text set here replaces
		// the one set earlier.
		TextView tvDialogTitle = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_bind_title"));
		tvDialogTitle.setText(ResourceUtils.getValueStringByResId(mContext, "xianyugame_login_mobile_login"));
		mBtnBind.setText(ResourceUtils.getValueStringByResId(mContext, "xianyugame_login_mobile_login"));
		// Hands the number field and phone mode to the inherited code-sending setup, pointed at
		// the login SMS endpoint.
		initGetCodeView(mEditAccount, DalmetroType.UserCenterMode.PHONE_UCMODE, Api.LOGIN_PHONE_SMS);

		mBtnBind.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name at runtime through ResourceUtils, so the clicked view is
		// matched against the looked-up id. mEditCode is a field inherited from BaseUCDialog.
		if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_id_button_bind")) {
			phoneLogin(mEditAccount.getText().toString(), mEditCode.getText().toString().trim(), Api.LOGIN_PHONE);
		}
	}

}
