/*
 * Shows the account center. It reads the account state from the DataCenter singleton to lay out
 * the real-name, mobile, email and password rows, then routes taps to sub-dialogs. The constructor
 * finds every view before it fills any, because the fill step writes to those views. Dialogs that
 * bind, replace or verify get a UCRefreshListener whose onRefreshUI calls changeBindUI again, so a
 * success redraws only its own row without reopening this dialog.
 */
package com.talvirio.center.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.DalmetroType;
import com.talvirio.center.sdk.dialog.usercenter.BindMobileOrEmailDialog;
import com.talvirio.center.sdk.dialog.usercenter.ChangePwdDialog;
import com.talvirio.center.sdk.dialog.usercenter.ReplaceMobileOrEmailDialog;
import com.talvirio.center.sdk.dialog.usercenter.VerifyIdentityDialog;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;

public class CustomerCenterDialog extends BaseDialog implements View.OnClickListener {

    private TextView mTvBack;
    private Button mBtnSwitch;

    private TextView mTvIDNumber;
    private RelativeLayout mMobileBindLayout, mEmailBindLayout, mRealLayout;

    private TextView mTvMobileNumber;
    private View mBtnChangeMobile;

    private TextView mTvEmailAddress;
    private View mBtnChangeEmail;

    private TextView mTvAccount;

    private View mChangePwdLayout;

    private View mTvGuestTip;

    private ImageView mIvEmailArrow, mIvMobileArrow, mIvRealArrow, mIvRealLogo;

    public CustomerCenterDialog(Context context) {
        super(context, "dalmetro_dialog_customer");

        // initView must run first: initData and changeBindUI write to the view fields that
        // initView assigns, and in the other order those fields would still be null.
        initView();
        initData();
    }

    private void initData() {
        // The mobile row shows the stored number. The email and real-name rows pass an empty
        // string, so when bound they show only their marker view (change button or logo) and blank
        // text.
        changeBindUI(DataCenter.getInstance().isBindMobile(), mBtnChangeMobile, mTvMobileNumber,
                DataCenter.getInstance().getMoblie(), mIvMobileArrow, mMobileBindLayout);

        changeBindUI(DataCenter.getInstance().isBindEmail(), mBtnChangeEmail, mTvEmailAddress,
                "", mIvEmailArrow, mEmailBindLayout);


        changeBindUI(DataCenter.getInstance().isVerified(), mIvRealLogo, mTvIDNumber, "",
                mIvRealArrow, mRealLayout);

        // The localized prefix and the account name are joined directly, with no separator added
        // here.
        mTvAccount.setText(mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_uc_recover_account")) + DataCenter.getInstance().getAccount());

        // Runs after the changeBindUI calls, so for phone-registered accounts it hides the mobile
        // row whatever they set, along with the password row.
        if (DataCenter.getInstance().isPhoneReg()) {
            mMobileBindLayout.setVisibility(View.GONE);
            mChangePwdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Bound: hides the arrow, shows showView, writes bindAccount and marks the row unclickable.
     * Unbound: hides showView, shows the arrow, makes the row clickable and leaves the text as it
     * was. Example: isBind false for email shows mIvEmailArrow and hides mBtnChangeEmail.
     */
    private void changeBindUI(boolean isBind, final View showView, TextView tvShowAccount, String bindAccount, View ivHideArrow, View rlBindItem) {

        if (isBind) {
            ivHideArrow.setVisibility(View.GONE);
            showView.setVisibility(View.VISIBLE);
            tvShowAccount.setText(bindAccount);
            rlBindItem.setClickable(false);
        } else {
            showView.setVisibility(View.GONE);
            ivHideArrow.setVisibility(View.VISIBLE);
            rlBindItem.setClickable(true);
        }
        // Checks the stored mobile state on every call, whichever row is being drawn. The guest
        // tip is therefore hidden as soon as any redraw sees a bound mobile, and this method never
        // shows it again.
        if (DataCenter.getInstance().isBindMobile()) {
            mTvGuestTip.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initID();
        initRealView();
        initMobileView();
        initEmailView();
        initChangePswView();

        // Back and switch are the only listeners set here, because their views come from initID;
        // each row init sets its own.
        mTvBack.setOnClickListener(this);
        mBtnSwitch.setOnClickListener(this);

    }

    private void initID() {
        mBtnSwitch = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_switch"));
        mTvBack = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_tv_back"));
        mTvAccount = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_tv_account"));
        mTvGuestTip = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_guest_tip"));
    }

    private void initRealView() {

        mRealLayout = (RelativeLayout) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_normal_verify"));
        mTvIDNumber = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_tv_id_number"));
        mIvRealArrow = (ImageView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_real_arrow"));
        mIvRealLogo = (ImageView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_real_logo"));

        mRealLayout.setOnClickListener(this);
    }

    private void initMobileView() {
        mMobileBindLayout = (RelativeLayout) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_normal_bind_mobile"));
        mTvMobileNumber = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_tv_mobile_number"));
        mIvMobileArrow = (ImageView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_bind_mobile_arrow"));
        mBtnChangeMobile = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_tv_unbind_mobile"));

        mMobileBindLayout.setOnClickListener(this);
        mBtnChangeMobile.setOnClickListener(this);
    }

    private void initEmailView() {
        mEmailBindLayout = (RelativeLayout) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_normal_bind_email"));
        mTvEmailAddress = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_tv_email_address"));
        mIvEmailArrow = (ImageView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_bind_email_arrow"));
        mBtnChangeEmail = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_tv_unbind_email"));

        mEmailBindLayout.setOnClickListener(this);
        mBtnChangeEmail.setOnClickListener(this);
    }

    private void initChangePswView() {
        mChangePwdLayout = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_normal_change_pwd"));

        mChangePwdLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id is resolved by resource name on every click and compared with the tapped view.
        // The branches exclude each other, and a view matching none of them does nothing.
        if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_id_tv_back")) {
            dismiss();

        } else if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_id_button_switch")) {
            // Switching account logs out through XoSDK and then closes this dialog.
            XoSDK.doLogout();
            dismiss();

        } else if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_id_normal_verify")) {
            // Opened by the player, not by a login or pay check: closing it must not report to a
            // listener such a check left behind.
            DataCenter.getInstance().setIVerifiedListener(null);
            new VerifyIdentityDialog(mContext, new UCRefreshListener() {
                @Override
                public void onRefreshUI() {
                    Logger.i("实名认证成功....");
                    // Empty text because the real-name row shows its logo rather than any identity
                    // number.
                    changeBindUI(true, mIvRealLogo, mTvIDNumber, "", mIvRealArrow, mRealLayout);
                }
            }).show();

        } else if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_id_normal_bind_mobile")) {
            // Api.VCODE_VERIFY is passed to the bind dialog as its url argument. tipToBindMobile
            // starts the same flow.
            bindMoblie(Api.VCODE_VERIFY);

        } else if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_id_normal_bind_email")) {
            Toast.makeText(mContext, "功能正在完善中,敬请期待...", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_id_normal_change_pwd")) {

            // Changing the password needs a bound mobile, since ChangePwdDialog receives the
            // stored mobile number. Without one, the player is first asked to bind.
            if (DataCenter.getInstance().isBindMobile()) {
                changePwd();
            } else {
                tipToBindMobile();
            }

        } else if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_id_tv_unbind_mobile")) {

            // The callback reads the mobile again from DataCenter, so after a successful change
            // the row shows the new number, not the one drawn at open.
            new ReplaceMobileOrEmailDialog(mContext, DalmetroType.UserCenterMode.PHONE_UCMODE, new UCRefreshListener() {
                @Override
                public void onRefreshUI() {
                    Logger.i("更换手机成功....");
                    changeBindUI(true, mBtnChangeMobile, mTvMobileNumber,
                            DataCenter.getInstance().getMoblie(), mIvMobileArrow, mMobileBindLayout);
                }
            }).show();
        } else if (v.getId() == ResourceUtils.getId(mContext, "xianyugame_id_tv_unbind_email")) {
            new ReplaceMobileOrEmailDialog(mContext, DalmetroType.UserCenterMode.EMAIL_UCMODE, new UCRefreshListener() {
                @Override
                public void onRefreshUI() {
                    Logger.i("更换邮箱成功....");
                    changeBindUI(true, mBtnChangeEmail, mTvEmailAddress,
                            "", mIvEmailArrow, mEmailBindLayout);
                }
            }).show();
        }
    }

    /**
     * Confirming starts the same bind flow as tapping the mobile row. Cancelling leaves the dialog
     * and its rows untouched.
     */
    private void tipToBindMobile() {
        showWarnDialog("xianyugame_uc_bing_mobile_tip", new DalmetroDialog.DalmetroDialogCallback() {
            @Override
            public void onComfirm() {
                bindMoblie(Api.VCODE_VERIFY);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Always runs in phone mode with the stored mobile. On success it only shows a toast and
     * redraws nothing, since no row displays the password.
     */
    private void changePwd() {
        ChangePwdDialog changePwdDialog
                = new ChangePwdDialog(mContext, DataCenter.getInstance().getMoblie(),
                DalmetroType.UserCenterMode.PHONE_UCMODE, new UCRefreshListener() {
            @Override
            public void onRefreshUI() {
                Toast.makeText(mContext, mContext.getString(ResourceUtils.getStringId(mContext, "xianyugame_uc_change_password_suc")), Toast.LENGTH_SHORT).show();
            }
        });
        changePwdDialog.show();
    }

    private void bindEmail(String url) {
        new BindMobileOrEmailDialog(mContext, DalmetroType.UserCenterMode.EMAIL_UCMODE, url, new UCRefreshListener() {
            @Override
            public void onRefreshUI() {
                Logger.i("绑定邮箱成功....");
                changeBindUI(true, mBtnChangeEmail, mTvEmailAddress,
                        "", mIvEmailArrow, mEmailBindLayout);
            }
        }).show();
    }

    private void bindMoblie(String url) {
        // On success the number is read from DataCenter, not from the bind dialog, so the row
        // shows whatever the bind stored.
        final BindMobileOrEmailDialog bindmobiledialog = new BindMobileOrEmailDialog(mContext, DalmetroType.UserCenterMode.PHONE_UCMODE, url, new UCRefreshListener() {
            @Override
            public void onRefreshUI() {
                Logger.i("绑定手机成功....");
                String moblie = DataCenter.getInstance().getMoblie();
                changeBindUI(true, mBtnChangeMobile, mTvMobileNumber,
                        moblie, mIvMobileArrow, mMobileBindLayout);
                // Guest-registered accounts get an extra warning after binding. Its null callback
                // means the warning has no follow-up action here.
                if (DataCenter.getInstance().isGuestReg()) {
                    showWarnDialog("xianyugame_uc_guest_change_password_tip", null);
                }
            }
        });
        bindmobiledialog.show();

    }
}
