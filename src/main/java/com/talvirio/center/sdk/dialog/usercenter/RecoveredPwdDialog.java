/*
 * Runs a two-step password recovery flow in one dialog. The home page lets the user pick phone or
 * email, and a shared second page takes the bound address and a verification code. mCurrentPage
 * records which page is showing, so the back action either closes the dialog or returns home.
 * Requesting a code first checks the typed address against the account and only then sends the
 * code. Confirming passes the account, address, code and chosen mode to the inherited
 * recoveredPwd, together with the caller's refresh listener.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.DalmetroType;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.task.AccountVerifyTask;
import com.talvirio.center.sdk.utils.ResourceUtils;

/**
 * 找回密码
 *
 */
public class RecoveredPwdDialog extends BaseUCDialog implements View.OnClickListener {

	private EditText mEditAccount;
	private TextView mTvGetCode;

	private View mHomeLayout;
	private View mEmailMobileLayout;

	/**
	 * The value stays 0 until initView sets it. 1 means the home page and 2 the address and code
	 * page; the two page switches below keep this value in step with which layout is visible.
	 */
	private int mCurrentPage = 0;
	private String mAccount;
	/**
	 * Starts as the mode given by the caller and is replaced when the user taps the phone or email
	 * entrance. Both the code request and the confirm step read it.
	 */
	private DalmetroType.UserCenterMode mUCMode;
	private UCRefreshListener mUCRefreshListener;

	public RecoveredPwdDialog(Context context, String account, DalmetroType.UserCenterMode ucMode, UCRefreshListener listener) {
		super(context, "xianyugame_dialog_login_account_find");
		this.mUCMode = ucMode;
		this.mUCRefreshListener = listener;
		this.mAccount = account;
		initView();
	}

	private void initView() {
		super.initTitleView();
		mCurrentPage = 1;
		initHomeView();
		initEmailMobileView();
	}

	/**
	 * 找回密码首页
	 */
	private void initHomeView() {
		mHomeLayout = findViewById(ResourceUtils.getId(mContext, "xianyugame_find_pwd_home"));
		mHomeLayout.setVisibility(View.VISIBLE);

		TextView recoverAccount = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_recover_account"));
		// Appends the account passed to the constructor to the localized prefix text.
		String accountTip = ResourceUtils.getValueStringByResId(mContext, "xianyugame_uc_recover_account") + mAccount;
		recoverAccount.setText(accountTip);

		View mMobileEntrance = findViewById(ResourceUtils.getId(mContext, "xianyugame_find_pwd_mobile_entrance"));
		View mEmailEntrance = findViewById(ResourceUtils.getId(mContext, "xianyugame_find_pwd_email_entrance"));

		mMobileEntrance.setOnClickListener(this);
		mEmailEntrance.setOnClickListener(this);
	}

	/**
	 * 邮箱或手机
	 */
	private void initEmailMobileView() {
		mEmailMobileLayout = findViewById(ResourceUtils.getId(mContext, "xianyugame_find_pwd_email_or_mobile"));
		View mNextStep = findViewById(ResourceUtils.getId(mContext, "xianyugame_find_pwd_change_confirm"));

		mEditAccount = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_edit_bind_account"));
		// Fills the inherited mEditCode from this layout, which the confirm branch of onClick
		// later reads.
		mEditCode = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_login_captcha"));
		mTvGetCode = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_login_get_captcha"));
		mTvGetCode.setOnClickListener(this);
		mNextStep.setOnClickListener(this);
	}

	private void toMainPage() {
		mCurrentPage = 1;
		mHomeLayout.setVisibility(View.VISIBLE);
		mEmailMobileLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onClickBack() {
		// Any other page value, such as the initial 0, makes a back click do nothing.
		switch (mCurrentPage) {
			case 1:
				dismiss();
				break;
			case 2:
				toMainPage();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_find_pwd_mobile_entrance")) {
			mUCMode = DalmetroType.UserCenterMode.PHONE_UCMODE;
			toEmailorMobilPage();
		} else if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_find_pwd_email_entrance")) {
			mUCMode = DalmetroType.UserCenterMode.EMAIL_UCMODE;
			toEmailorMobilPage();
		} else if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_login_get_captcha")) {
			final String bindAccount = mEditAccount.getText().toString().trim();
			// The code is sent only from onSuccess, so if the account check does not succeed, no
			// code is requested.
			accountVerify(mAccount, bindAccount, mUCMode, Api.ACCOUNT_VERIFY, new AccountVerifyTask.VerifyListener() {
				@Override
				public void onSuccess() {
					getCode(bindAccount, mUCMode, mTvGetCode, Api.SEND_VCODE);
				}
			});
		} else if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_find_pwd_change_confirm")) {
			final String bindAccount = mEditAccount.getText().toString().trim();
			// The address is trimmed, but the code text is passed without trimming.
			recoveredPwd(mAccount, bindAccount, mEditCode.getText().toString(), mUCMode, Api.PW_VCODE_VERIFY, mUCRefreshListener);
		}
	}

	private void toEmailorMobilPage() {
		mCurrentPage = 2;
		mHomeLayout.setVisibility(View.GONE);
		mEmailMobileLayout.setVisibility(View.VISIBLE);
	}
}
