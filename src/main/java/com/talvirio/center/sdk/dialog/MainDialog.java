/*
 * Presents a login window with three panels: account login, mobile login with a captcha, and
 * registration. Title radio buttons switch between them by toggling each panel's visibility.
 * Clicks and channel choices go to an IMainViewListener.Presenter, which reads the typed values
 * back through the getter methods; that presenter is created in the constructor from this dialog
 * and its Handler. initData prefills the last used account or phone from stored lists and tokens,
 * and text watchers plus the Handler clear password or captcha fields. Dismissing before a login
 * has completed reports a cancel to the presenter.
 */
package com.talvirio.center.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.dialog.adapter.LoginChannelAdapter;
import com.talvirio.center.sdk.dialog.adapter.LoginListAdapter;
import com.talvirio.center.sdk.dialog.presenter.MainViewPresenter;
import com.talvirio.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.center.sdk.listener.IMainViewListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.StringUtils;
import com.talvirio.center.sdk.utils.Ut;
import com.talvirio.center.sdk.utils.UtilTools;

import java.io.Serializable;
import java.util.List;

/**
 * Acts as the view side of IMainViewListener. The current panel is read from view visibility, not
 * from the radio buttons' checked state.
 */
public class MainDialog extends BaseDialog implements Serializable, IMainViewListener.View {


    /**
     * Context passed to the constructor, used only to set up the login channel grid; the other
     * resource lookups use mContext from BaseDialog.
     */
    private Context context;

    private ImageView mLoginExpand;
    private ImageView mMobileLoginExpand;
    /**
     * Saved account names and phone numbers loaded in initData. They feed the dropdown and are
     * returned as is by the getters, so the dialog and its callers share the same list objects.
     */
    private List<String> mHistoryUserNameList;
    private List<String> mUserPhoneList;


    private View mTitleClose;
    private RadioButton mLoginButton, mRadioMobile;
    private EditText mLoginMobile, mCaptcha, mRegistUserName, mRegistPassword,
            mRegistRePassword;
    private EditText mLoginUserName, mLoginPassword;
    /**
     * Text used as the get-captcha button, also handed to the presenter through getCodeView.
     */
    private TextView mTextViewGetcaptcha;
    private FrameLayout mFramePass;
    private LinearLayout mLoginLayout;
    private RelativeLayout mRegistLayout;
    private CheckBox mRegistAgreenment;
    private LinearLayout mMobileSecurity, mLLmainlogin, mLLmobilelogin;

    /**
     * Rebuilt on every expand click by initListPop; the flag records whether the last click opened
     * it.
     */
    private ListPopupWindow listpop;
    private boolean isListPopWinShowing = false;


    /**
     * Message codes handled by mHandler: 101 shows and empties the captcha row, 102 empties the
     * account password, and 103 empties the password when the username text becomes empty.
     */
    public static final int MOBILE_LOGIN_FAILURE = 101;// 手机登录失败
    public static final int ACC_LOGIN_FAILURE = 102;// 账号登录失败
    public static final int AUSERNAME = 103;// 账号登录清除密码

    /**
     * Assigned only in setPresenter, and must be set before any click that forwards to it.
     */
    private IMainViewListener.Presenter mPresenter;
    private LoginListener mLoginListener;

    private View.OnClickListener mTitleCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();

        }
    };

    /**
     * Mobile mode shows the login container and the mobile panel, and hides the account and
     * registration panels.
     */
    private View.OnClickListener mMobileLoginButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            mLLmainlogin.setVisibility(View.VISIBLE);
            mLLmobilelogin.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.GONE);
            mRegistLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Account mode shows the account panel and hides the mobile one. The entry button, dropdown
     * and popup all test exactly this pair of visibilities to decide the mode.
     */
    private View.OnClickListener mLoginButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mLLmainlogin.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.VISIBLE);
            mRegistLayout.setVisibility(View.GONE);
            mLLmobilelogin.setVisibility(View.GONE);
        }
    };

    /**
     * Hides only the outer login container and leaves the inner account and mobile panels'
     * visibility as it was.
     */
    private View.OnClickListener mRegistButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            mRegistLayout.setVisibility(View.VISIBLE);
            mLLmainlogin.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener mCaptchaButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            mPresenter.onPhoneCode();
        }
    };

    /**
     * Account login runs only when the mobile panel is gone and the account panel is visible;
     * every other state, including both panels hidden, goes to mobile login.
     */
    private View.OnClickListener mLoginEntryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (mLLmobilelogin.getVisibility() == View.GONE && mLoginLayout.getVisibility() == View.VISIBLE) {
                mPresenter.onAccountLogin();
                return;
            }

            mPresenter.onMobileLogin();

        }
    };

    private View.OnClickListener mLoginForgetListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mPresenter.onRecoveredPwd();
        }
    };

    /**
     * Each click builds a new popup for the current mode and then toggles it by the flag. Opening
     * switches both arrow icons to the collapse image, and the popup's dismiss listener sets them
     * back.
     */
    private View.OnClickListener mLoginExpandListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            initListPop();
            if (isListPopWinShowing) {
                listpop.dismiss();
                isListPopWinShowing = false;
            } else {
                listpop.show();
                isListPopWinShowing = true;
                mLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "dalmetro_collapse_large_holo_light"));
                mMobileLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "dalmetro_collapse_large_holo_light"));
            }
        }
    };

    /**
     * Puts the chosen entry into the field of the current mode. If a token is stored for that
     * name, the account password gets a fixed string, or in mobile mode the captcha row is hidden
     * and 000000 is filled in. Without a token, the password or captcha is emptied and the captcha
     * row is shown. The popup then closes.
     */
    private LoginListAdapter listAdapter = new LoginListAdapter(new LoginListAdapter.OnItemClickListener() {
        @Override
        public void onSelected(int position) {
            String name = (String) listAdapter.getItem(position);
            if (mLLmobilelogin.getVisibility() == View.GONE && mLoginLayout.getVisibility() == View.VISIBLE) {
                mLoginUserName.setText(name);
                String token = UtilTools.getTokenByAccount(name);
                if (!TextUtils.isEmpty(token)) {
                    mLoginPassword.setText("XHHDSDKPWD");
                } else {
                    mLoginPassword.setText("");
                }
            } else {
                mLoginMobile.setText(name);
                String token = UtilTools.getTokenByAccount(name);
                if (!TextUtils.isEmpty(token)) {
                    mMobileSecurity.setVisibility(View.GONE);
                    mCaptcha.setText("000000");
                } else {
                    mMobileSecurity.setVisibility(View.VISIBLE);
                    mCaptcha.setText("");
                }
            }

            listpop.dismiss();
            isListPopWinShowing = false;
        }

        @Override
        public void onRemoved(int position) {

        }
    });

    private View.OnClickListener mRegistEntryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            mPresenter.onRegistAccount();
        }
    };

    private View.OnClickListener mRegistProtectListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            mPresenter.onAgreement();
        }
    };

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * dialog. The two failure cases check their view for null and print any exception instead of
     * passing it on.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case MOBILE_LOGIN_FAILURE:
                    try {
                        if (null != mMobileSecurity) {
                            mMobileSecurity.setVisibility(View.VISIBLE);
                            mCaptcha.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ACC_LOGIN_FAILURE:
                    try {
                        if (null != mLoginPassword) {
                            mLoginPassword.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Sent by the username watcher with the new text under the key editable. Empty
                // text clears the password, so deleting the whole name also empties the password
                // field.
                case AUSERNAME:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String editable = bundle.getString("editable");
                        if (StringUtils.isEmpty(editable)) {
                            mLoginPassword.setText("");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Order matters here: the presenter is created before initView hands mPresenter to the channel
     * adapter, and initData uses the views that initView looks up.
     */
    public MainDialog(Context context) {
        super(context, "dalmetro_dialog_main");
        this.context = context;
        mLoginListener = XoSDK.getLoginListener();

        // Returning true for the back key consumes it, so back never closes this dialog; other
        // keys fall through to default handling.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // The new presenter isn't kept here. mPresenter gets filled only if the presenter calls
        // setPresenter with this dialog.
        new MainViewPresenter(this, mHandler);
        initView();
        initData();
    }

    /**
     * Same setup as the other constructor, except the style value is passed on to BaseDialog and
     * logged.
     */
    public MainDialog(Context context, int styleName) {
        super(context, styleName, "dalmetro_dialog_main");
        this.context = context;
        mLoginListener = XoSDK.getLoginListener();
        Logger.e("MainDialog : " + styleName);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        new MainViewPresenter(this, mHandler);
        initView();
        initData();
    }

    /**
     * Looks up every view by resource name and wires up the listeners. The fields it sets are used
     * by every later method, so it has to run before initData.
     */
    private void initView() {

        mTitleClose = getView("pj_main_title_close");
        mLoginButton = (RadioButton) getView("pj_main_title_login");
        RadioButton mRegistButton = (RadioButton) getView("pj_main_title_regist");
        mRadioMobile = (RadioButton) getView("xy_main_title_mobile_login");

        mLLmainlogin = (LinearLayout) getView("xy_ll_main_login");
        mLLmobilelogin = (LinearLayout) getView("xy_ll_main_mobile_login");

        mTitleClose.setOnClickListener(mTitleCloseListener);
        mLoginButton.setOnClickListener(mLoginButtonListener);
        mRegistButton.setOnClickListener(mRegistButtonListener);

        mRadioMobile.setOnClickListener(mMobileLoginButtonListener);

        TextView tv_version = (TextView) getView("tv_version");

        tv_version.setText("v1.9.5");

        mLoginLayout = (LinearLayout) getView("xy_ll_main_acc_login");
        mCaptcha = (EditText) getView("xianyugame_login_captcha");

        mLoginMobile = (EditText) getView("xy_et_main_login_mobile");
        mLoginUserName = (EditText) getView("pj_main_login_username");
        mLoginExpand = (ImageView) getView("pj_main_login_expand");
        mLoginPassword = (EditText) getView("pj_main_login_password");

        mFramePass = (FrameLayout) getView("fl_main_pass");

        Button mLoginEntry = (Button) getView("pj_main_login_entry");
        TextView mLoginForget = (TextView) getView("pj_main_login_forget");

        mTextViewGetcaptcha = (TextView) getView("xianyugame_login_getcaptcha");
        GridView mLoginChannelView = (GridView) getView("xianyugame_login_channels");
        mMobileSecurity = (LinearLayout) getView("xy_ll_main_mobile_security");
        mMobileLoginExpand = (ImageView) getView("xy_iv_main_login_expand");

        mLoginEntry.setOnClickListener(mLoginEntryListener);
        mLoginForget.setOnClickListener(mLoginForgetListener);

        mLoginExpand.setOnClickListener(mLoginExpandListener);
        mMobileLoginExpand.setOnClickListener(mLoginExpandListener);
        mTextViewGetcaptcha.setOnClickListener(mCaptchaButtonListener);

        LoginChannelAdapter loginChannelAdapter = new LoginChannelAdapter();
        // Hands the channel grid the presenter held at this moment.
        loginChannelAdapter.initLoginChannelView(context, mPresenter, mLoginChannelView);

        mRegistLayout = (RelativeLayout) getView("pj_main_regist_layout");
        mRegistUserName = (EditText) getView("pj_main_regist_username");
        mRegistPassword = (EditText) getView("pj_main_regist_password");
        mRegistRePassword = (EditText) getView("pj_main_regist_repassword");
        mRegistAgreenment = (CheckBox) getView("pj_main_regist_agreement");
        TextView mRegistProtect = (TextView) getView("pj_main_regist_protect");
        Button mRegistEntry = (Button) getView("pj_main_regist_entry");
        // Autofill importance exists only from API 26 on, so older versions skip it. The flag
        // keeps autofill away from these name and password fields and their children.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLoginUserName.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            mLoginPassword.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            mRegistUserName.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            mRegistPassword.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            mRegistRePassword.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        mRegistEntry.setOnClickListener(mRegistEntryListener);
        mRegistProtect.setOnClickListener(mRegistProtectListener);
    }

    /**
     * Hides the close button. It does nothing if that view was not found.
     */
    public void setTitleCloseDismss() {
        if (null != mTitleClose) {
            mTitleClose.setVisibility(View.GONE);

        }
    }

    /**
     * Decides which login to prefill, in this order: the last used entry stored under
     * login_account_curve, then the first saved phone, then the first saved account name.
     */
    private void initData() {
        mHistoryUserNameList = UtilTools.getAccountList();
        mUserPhoneList = UtilTools.getPhoneList();



        // The stored value is expected to look like name&type. For example, abc&account splits
        // into abc and account and takes the account branch; a type other than phone or account
        // prefills nothing.
        String username = Ut.getStringParam(mContext,
                "login_account_curve", "");
        Logger.e("main  username : " + username);
        if (!TextUtils.isEmpty(username)) {
            String[] accphone = username.split("&");
            String type = accphone[1];
            if (TextUtils.equals(type, "phone")) {
                String phone = accphone[0];
                // The phone is shown only if it is still in the saved list, but the token check
                // below runs in either case.
                if (mUserPhoneList.contains(phone)) {
                    mMobileLoginExpand.setVisibility(View.VISIBLE);
                    mLoginMobile.setText(phone);
                }
                String token = UtilTools.getTokenByAccount(phone);
                if (!TextUtils.isEmpty(token)) {
                    mMobileSecurity.setVisibility(View.GONE);
                    mCaptcha.setText("000000");
                }
            } else if (TextUtils.equals(type, "account")) {
                // The click that switches to the account panel is posted to run 1 ms later on the
                // view's queue rather than done inline.
                mLoginButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoginButton.performClick();
                    }
                }, 1);
                String account = accphone[0];
                if (mHistoryUserNameList.contains(account)) {
                    mLoginExpand.setVisibility(View.VISIBLE);
                    mLoginUserName.setText(account);
                }
                String token = UtilTools.getTokenByAccount(account);
                if (!TextUtils.isEmpty(token)) {
                    // With a stored token, the password field gets a fixed string instead of a
                    // typed password.
                    mLoginPassword.setText("XHHDSDKPWD");
                }

            }
        } else if (mUserPhoneList.size() > 0) {
            String mobile = mUserPhoneList.get(0);
            Logger.d("--mobile-- : " + mobile);
            mLoginMobile.setText(mobile);
            mMobileLoginExpand.setVisibility(View.VISIBLE);
            String token = UtilTools.getTokenByAccount(mobile);
            if (!TextUtils.isEmpty(token)) {
                mMobileSecurity.setVisibility(View.GONE);
                mCaptcha.setText("000000");
            }
        } else if (mHistoryUserNameList.size() > 0) {
            mLoginButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoginButton.performClick();
                }
            }, 1);
            String name = mHistoryUserNameList.get(0);
            mLoginExpand.setVisibility(View.VISIBLE);
            Logger.d("--name-- : " + name);
            mLoginUserName.setText(name);
            String token = UtilTools.getTokenByAccount(name);
            if (!TextUtils.isEmpty(token)) {
                mLoginPassword.setText("XHHDSDKPWD");
            }
        }

        // These checks run last and hide any dropdown arrow whose list is empty, overriding the
        // branches above.
        if (mHistoryUserNameList.size() == 0) {
            mLoginExpand.setVisibility(View.GONE);
        }
        if (mUserPhoneList.size() == 0) {
            mMobileLoginExpand.setVisibility(View.GONE);
        }

        // Every username edit posts AUSERNAME with the new text, and mHandler empties the password
        // when that text is empty.
        mLoginUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Message message = new Message();
                message.what = AUSERNAME;
                Bundle build = new Bundle();
                build.putString("editable", editable.toString());
                message.setData(build);
                mHandler.sendMessage(message);
            }
        });

        mLoginMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the phone field brings back the captcha row and clears the code,
                // undoing a token prefill.
                if (StringUtils.isEmpty(editable.toString())) {
                    mMobileSecurity.setVisibility(View.VISIBLE);
                    mCaptcha.setText("");
                }

            }
        });

    }

    /**
     * Every dismiss, the close button included, tells the presenter to cancel unless DataCenter
     * reports a login. The cast requires the presenter to be a MainViewPresenter.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!DataCenter.getInstance().isLogined()) {
            ((MainViewPresenter) mPresenter).onCancel();
        }
    }

    /**
     * After showing, notifies the UI listener from XoSDK, if one is registered.
     */
    @Override
    public void show() {
        super.show();

        ILoginUIShowDismissListener iLoginUIShowDismissListener = XoSDK.getUIListener();
        if (iLoginUIShowDismissListener != null) {
            iLoginUIShowDismissListener.onShowUi();
        }

    }

    /**
     * Chooses the list and anchor with the same visibility test the entry button uses: account
     * names under the username field, otherwise phones under the mobile field.
     */
    private void initListPop() {
        List<String> mList;
        EditText MeditText;
        if (mLLmobilelogin.getVisibility() == View.GONE && mLoginLayout.getVisibility() == View.VISIBLE) {
            mList = mHistoryUserNameList;
            MeditText = mLoginUserName;
        } else {
            mList = mUserPhoneList;
            MeditText = mLoginMobile;
        }

        listpop = new ListPopupWindow(mContext);
        listAdapter.setData(mList);
        listpop.setAdapter(listAdapter);
        listpop.setAnchorView(MeditText);
        listpop.setModal(false);
        // More than three entries caps the height at 350 pixels, so 5 names scroll inside 350 px.
        // With three or fewer, the popup keeps its default height.
        if (mList.size() > 3){
            listpop.setHeight(350);
        }
        // Closing the popup for any reason resets both arrows to the expand image.
        listpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "dalmetro_expand_large_holo_light"));
                mMobileLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "dalmetro_expand_large_holo_light"));
            }
        });
    }

    /**
     * Both failure callbacks do nothing in this dialog.
     */
    @Override
    public void onLoginFailure() {

    }

    @Override
    public void onMobileLoginFailure() {

    }

    @Override
    public void setPresenter(IMainViewListener.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Returned untrimmed, unlike the username and password getters below.
     */
    @Override
    public String getmobile() {
        return mLoginMobile.getText().toString();
    }

    @Override
    public String getMobileCode() {
        return mCaptcha.getText().toString();
    }

    @Override
    public TextView getCodeView() {
        return mTextViewGetcaptcha;
    }

    /**
     * Registration values are trimmed, so a name made only of spaces comes back as an empty
     * string.
     */
    @Override
    public String getUsername() {
        return mRegistUserName.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mRegistPassword.getText().toString().trim();
    }

    @Override
    public String getCfmPwd() {
        return mRegistRePassword.getText().toString().trim();
    }

    @Override
    public boolean isChecked() {
        return mRegistAgreenment.isChecked();
    }

    /**
     * Account panel values, also trimmed.
     */
    @Override
    public String getLoginUserName() {
        return mLoginUserName.getText().toString().trim();
    }

    @Override
    public String getLoginPassword() {
        return mLoginPassword.getText().toString().trim();
    }

    /**
     * Returns the lists loaded in initData themselves, not copies.
     */
    @Override
    public List<String> getHistoryUserNameList() {
        return mHistoryUserNameList;
    }

    @Override
    public List<String> getUserPhoneList() {
        return mUserPhoneList;
    }


}
