/*
 * Asks the player for an activation code and submits it, closing itself only when the login
 * callback reports success. Construction builds the view, attaches the button handler and installs
 * an SDK verify listener, so creating the dialog replaces the verify listener the SDK held before.
 * setData supplies the two values AuthTask needs and has to come before the button is pressed. A
 * press with a non-empty code shows a progress dialog and starts an AuthTask; the listener hides
 * that progress on either outcome, shows the token's message on cancel, and on success records the
 * activation in shared preferences and dismisses.
 */
package com.talvirio.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.facilitators.DalmetroVerifyAdapter;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;
import com.talvirio.gamesdk.verify.AuthTask;
import com.talvirio.gamesdk.verify.UserToken;

public class ActivationCodeDialog extends BaseDialog {

    private String code;
    private EditText editTextCode;
    private Button butActivation;
    private String result;
    private String flag;
    private BaseFunction baseFunction;
    /**
     * Rejects an insertion whose text is exactly one space (returning empty text drops it,
     * returning null keeps the input as typed), so pressing the space bar adds nothing to the
     * code.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return source.equals(" ") ? "" : null;
        }
    };


    /**
     * baseFunction is assigned after initData; that works because the handlers registered there
     * read it only when a click or callback arrives, after the constructor has returned.
     */
    public ActivationCodeDialog(Context context, boolean isHalfScreen) {
        super(context, isHalfScreen);
        setContentView(createContentViews(context));
        initData();
        baseFunction = new BaseFunction();
    }

    /**
     * result becomes the argument to AuthTask.execute and flag goes to the AuthTask constructor on
     * the next button press; both stay null if this is never called.
     */
    public void setData(String result, String flag) {
        this.result = result;
        this.flag = flag;
    }

    /**
     * 创建内容View
     *
     * @param context
     * @return
     */
    public View createContentViews(Context context) {
        LinearLayout layout_view = new LinearLayout(context);
        LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout_view.setBackgroundColor(Color.parseColor("#ffffff"));
        layout_view.setOrientation(LinearLayout.VERTICAL);
        layout_view.setLayoutParams(params_view);

        TextView titleText = new TextView(context);
        LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 50));
        titleText.setText("激活码");
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.parseColor("#3c3c3c"));
        titleText.setTextSize(18);
        titleText.setLayoutParams(titleparams);
        layout_view.addView(titleText);

        View horizontal_line = new View(context);
        LinearLayout.LayoutParams horlineparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        horizontal_line.setBackgroundColor(Color.parseColor("#666666"));
        horizontal_line.setLayoutParams(horlineparams);
        layout_view.addView(horizontal_line);

        TextView contentText = new TextView(context);

        LinearLayout.LayoutParams contentparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 40));
        contentText.setText("请输入激活码以激活游戏！！！");
        contentText.setTextSize(16);
        contentText.setTextColor(Color.parseColor("#3c3c3c"));
        contentText.setGravity(Gravity.CENTER);
        contentText.setLayoutParams(contentparams);
        layout_view.addView(contentText);

        editTextCode = new EditText(context);
        LinearLayout.LayoutParams editTextCodeparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 45));
        // Margins are raw pixels, not dp; the underline below uses the same 40px sides so it lines
        // up under the input box.
        editTextCodeparams.setMargins(40, 5, 40, 0);
        editTextCode.setHint("输入您的激活码");
        editTextCode.setTextColor(Color.parseColor("#666666"));
        editTextCode.setTextSize(14);
        editTextCode.setBackgroundColor(Color.parseColor("#00ffffff"));
        editTextCode.setHintTextColor(Color.parseColor("#BBBBBB"));
        editTextCode.setPadding(10, 0, 0, 0);
        editTextCode.setFilters(new InputFilter[]{filter});
        editTextCode.setLayoutParams(editTextCodeparams);
        layout_view.addView(editTextCode);

        View Offline_line = new View(context);
        // A 3px underline beneath the input box.
        LinearLayout.LayoutParams Offlineparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
        Offlineparam.setMargins(40, 0, 40, 0);
        Offline_line.setBackgroundColor(Color.parseColor("#D81B60"));
        Offline_line.setLayoutParams(Offlineparam);
        layout_view.addView(Offline_line);

        LinearLayout linearbut = new LinearLayout(context);
        LinearLayout.LayoutParams linearbutparam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 100));
        linearbut.setGravity(Gravity.CENTER);
        linearbut.setLayoutParams(linearbutparam);
        butActivation = new Button(context);
        LinearLayout.LayoutParams butActivationparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        butActivation.setText("确认激活");
        butActivation.setBackgroundColor(Color.parseColor("#6BABF7"));
        butActivation.setLayoutParams(butActivationparam);
        linearbut.addView(butActivation);
        layout_view.addView(linearbut);

        return layout_view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        butActivation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so it holds the text as filtered, already free of typed
                // single spaces.
                code = editTextCode.getText().toString();
                XHHDLogger.getInstance().d("激活码 : " + code);
                // TextUtils.isEmpty is true for null or a zero-length string; only then is the
                // toast shown and no request started.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getContext(), "请输入激活码!", Toast.LENGTH_LONG).show();
                } else {
                    baseFunction.showProgressDialog(XhhdFuseSDK.getInstance().getContext(), "正在登录中，请稍后...");
                    XHHDLogger.getInstance().setTesting(4086, 1, "-----------------login is ok--------------");
                    // A new task is created on every press with the current flag and code, so each
                    // attempt is independent of earlier ones.
                    AuthTask authTask = new AuthTask(flag, code);
                    authTask.execute(result);
                }
            }
        });

        // Registered once at construction on the SDK singleton; only the two login callbacks are
        // overridden here, and the remaining ones come from DalmetroVerifyAdapter.
        XhhdFuseSDK.getInstance().setIDalmetroVerifyListener(new DalmetroVerifyAdapter() {

            @Override
            public void onVerifyAthCancel() {
                //登陆失败
                baseFunction.hideProgressDialog(XhhdFuseSDK.getInstance().getContext());
                // onVerifyAthCancel receives no argument, so the message shown comes from the
                // SDK's current user token; the dialog stays open so another code can be tried.
                UserToken bean = XhhdFuseSDK.getInstance().getUToken();
                Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_LONG).show();

            }

            @Override
            public void onVerifyAthResult(UserToken bean) {
                // getContext() is passed to showProgressDialog(Activity, ...), so its static type
                // is an Activity and this call resolves to the Activity overload of
                // hideProgressDialog, not the Context one.
                baseFunction.hideProgressDialog(XhhdFuseSDK.getInstance().getContext());
                try {
                    // A failure to persist is only printed, so a storage error never keeps the
                    // dialog open.
                    XHHDSharedPreferencess.saveSharedPreferences(XhhdFuseSDK.getInstance().getApplication(),"activationcode","xianyugameactivation");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // E.g. 300px at density 3.0 gives 100, plus 0.5 is 100.5, cast down to 100; the added 0.5
        // makes the cast round to the nearest dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // E.g. 45dp at density 2.0 gives 90.5, cast to 90; at density 1.5 it gives 67.5 plus 0.5,
        // so 68.
        return (int) (dpValue * scale + 0.5f);
    }

}
