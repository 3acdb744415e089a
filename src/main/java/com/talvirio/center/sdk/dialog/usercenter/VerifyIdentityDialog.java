/*
 * Collects a real name and an ID number and submits them through the inherited bindIDCard, along
 * with the caller's refresh listener. When the user backs out or closes, the cancel is reported to
 * the verification listener held by DataCenter, if one is set. The second constructor hides the
 * close button for the statuses in which verification is required.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.DalmetroType;
import com.talvirio.center.sdk.listener.IDalmetroVerifiedListener;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.utils.ResourceUtils;

/**
 * 实名认证
 *
 */
public class VerifyIdentityDialog extends BaseUCDialog implements View.OnClickListener {

	private EditText mEditName;
	private EditText mEditNumber;

	private UCRefreshListener mUCRefreshListener;

	public VerifyIdentityDialog(Context context, UCRefreshListener ucRefreshListener) {
		super(context, "xianyugame_uc_verify");
		this.mUCRefreshListener = ucRefreshListener;
		initView();
	}

	/**
	 * The status is compared only against the MUST_VERIFY and FORCE_PAY_VERIFY values; any other
	 * value keeps the close button visible.
	 */
	public VerifyIdentityDialog(Context context, int verifiedStatus, UCRefreshListener ucRefreshListener) {
		super(context, "xianyugame_uc_verify");
		this.mUCRefreshListener = ucRefreshListener;
		initView();
		// 必须认证时隐藏关闭按钮
		if (verifiedStatus == DalmetroType.VerifyStatus.MUST_VERIFY.getValue() || verifiedStatus == DalmetroType.VerifyStatus.FORCE_PAY_VERIFY.getValue()) {
			onhideClose();
		}
	}

	private void initView() {
		super.initTitleView();
		mEditName = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_verify_name"));
		mEditNumber = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_verify_id_number"));
		Button mBtnVerify = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_verify_confirm"));
		mBtnVerify.setOnClickListener(this);
	}

	/**
	 * Runs the base back behaviour first, then tells the global verification listener that
	 * verification was cancelled. A null listener is skipped.
	 */
	@Override
	protected void onClickBack() {
		super.onClickBack();
		IDalmetroVerifiedListener mIVerifiedListener = DataCenter.getInstance().getIVerifiedListener();
		if (mIVerifiedListener != null) {
			mIVerifiedListener.onCancel();
		}
	}

	@Override
	protected void onClickClose() {
		super.onClickClose();
		IDalmetroVerifiedListener mIVerifiedListener = DataCenter.getInstance().getIVerifiedListener();
		if (mIVerifiedListener != null) {
			mIVerifiedListener.onCancel();
		}
	}

	@Override
	public void onClick(View v) {
		// Both fields are trimmed before the call, and no empty-field check happens here.
		if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_verify_confirm")) {
			bindIDCard(mEditName.getText().toString().trim(), mEditNumber.getText().toString().trim(), mUCRefreshListener);
		}
	}

}
