/*
 * Lets the user bind a phone number or an email address in one dialog, with mode-specific title,
 * hint and input limits. The get-code button sends a code to the typed address through
 * Api.SEND_VCODE. The bind button sends the typed address and code to the URL given by the caller,
 * which refreshes through the listener on success.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.DalmetroType;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.utils.ResourceUtils;

public class BindMobileOrEmailDialog extends BaseUCDialog implements View.OnClickListener {

    private DalmetroType.UserCenterMode mUCMode;
    private EditText mEditAccount;
    private UCRefreshListener mUCRefreshListener;
    private String mUrl;

    public BindMobileOrEmailDialog(Context context, DalmetroType.UserCenterMode ucMode, String url, UCRefreshListener listener) {
        super(context, "xianyugame_uc_bind");
        mUCMode = ucMode;
        mUCRefreshListener = listener;
        mUrl = url;
        // Runs last, because initView reads the mode stored above.
        initView();
    }

    private void initView() {
        super.initTitleView();
        TextView mTvBindTitle = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_bind_title"));
        mEditAccount = (EditText) findViewById(ResourceUtils.getId(mContext, "xianyugame_bind_email_address"));
        View guestTip = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_guest_tip"));

        if (DalmetroType.UserCenterMode.PHONE_UCMODE.equals(mUCMode)) {
            mTvBindTitle.setText(ResourceUtils.getStringId(mContext, "xianyugame_uc_bind_mobile"));
            mEditAccount.setHint(ResourceUtils.getStringId(mContext, "xianyugame_login_input_mobile"));
            // The guest tip is shown only in phone mode.
            guestTip.setVisibility(View.VISIBLE);
        } else if (DalmetroType.UserCenterMode.EMAIL_UCMODE.equals(mUCMode)) {
            mTvBindTitle.setText(ResourceUtils.getStringId(mContext, "xianyugame_login_title_set_email"));
            mEditAccount.setHint(ResourceUtils.getStringId(mContext, "xianyugame_login_input_set_email"));
            // Email input is capped at 64 characters.
            setEditTextMaxLength(mEditAccount, 64);
        }
        Button mBtnBind = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_bind"));

        initGetCodeView(mEditAccount, mUCMode, Api.SEND_VCODE);
        mBtnBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_id_button_bind")) {
            // Reads mEditCode, which initGetCodeView set during initView.
            bind(mEditAccount.getText().toString().trim(), mEditCode.getText().toString().trim(), mUCMode, mUrl, mUCRefreshListener);
        }
    }

    /**
     * 设置输入框的最大长度
     *
     * @param editText
     * @param length
     */
    public static void setEditTextMaxLength(EditText editText, int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
}
