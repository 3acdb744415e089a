/*
 * Changes the password of the logged-in user after confirming a code sent to the phone already
 * bound to the account. No number is typed, so the code request goes through the bound-account
 * path with the session token. The new password is checked twice locally before changePassword
 * sends it to Api.NEW_PW_VERIFY.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.center.sdk.bean.DalmetroType;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.ValidateUtils;

public class ChangePwdDialog extends BaseUCDialog implements View.OnClickListener {

    private EditText mEditNewPwd;
    private EditText mEditRepeatPwd;
    private boolean isNewOff = true;
    private boolean isRepeatOff = true;
    private DalmetroType.UserCenterMode mUCMode;
    private UCRefreshListener mUCRefreshListener;
    private String mAccount;

    public ChangePwdDialog(Context context, String account, DalmetroType.UserCenterMode ucMode, UCRefreshListener ucRefreshListener) {
        super(context, "xianyugame_uc_changepwd");
        mUCMode = ucMode;
        mUCRefreshListener = ucRefreshListener;
        mAccount = account;
        initView();
    }

    private void initView() {
        super.initTitleView();

        // A null account field sends the code to the phone already bound to the account, not to a
        // typed number.
        initGetCodeView(null, mUCMode, Api.BIND_VCODE);

        mEditNewPwd = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_edit_find_pwd_new_pwd"));
        mEditRepeatPwd = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_edit_find_pwd_repeat"));
        final Button mBtnChange = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_find_pwd_change_confirm"));
        TextView bindAccount = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_uc_bind_account"));
        // The label is the resource text followed directly by the account passed in.
        String tip = ResourceUtils.getValueStringByResId(mContext, "xianyugame_uc_bind_account") + mAccount;
        bindAccount.setText(tip);
        mBtnChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_find_pwd_change_confirm")) {
            String newPwd = mEditNewPwd.getText().toString().trim();
            String repeatPwd = mEditRepeatPwd.getText().toString().trim();
            // Both fields must pass the password format check first; a format error shows a toast,
            // while a mismatch shows a dialog.
            if (!ValidateUtils.checkPassword(newPwd) || !ValidateUtils.checkPassword(repeatPwd)) {
                Toast.makeText(mContext, ResourceUtils.getValueStringByResId(mContext, "xianyugame_verify_password_format_tip"), Toast.LENGTH_SHORT).show();
                return;
            }

            // Compares the trimmed values, so " abc" and "abc" count as the same password.
            if (!newPwd.equals(repeatPwd)) {
                showFailDialog("xianyugame_verify_password_confirm_tip", null);
                return;
            }
            changePassword(mEditCode.getText().toString().trim(), newPwd, mUCMode, Api.NEW_PW_VERIFY, mUCRefreshListener);
        }
    }
}
