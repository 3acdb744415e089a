package com.talvirio.center.sdk.utils.countdown;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.ResourceUtils;

import java.lang.ref.WeakReference;

/**
 * 倒计时
 * 使用的TextView的弱引用
 */
public class CountDownTimerUtils extends CountDownTimer{

    /**
     * Held weakly, but the constructor also keeps a strong copy in mButton, which every callback
     * uses.
     */
    WeakReference<TextView> mTextView;

    private TextView mButton;

    /**
     * Set false on every tick and true in onFinish, so it reports the state of the latest
     * callback.
     */
    private boolean isFinish = false;

    /**
     * @param textView          The TextView
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = new WeakReference<TextView>(textView);
        // The TextView must be non-null, because onTick and onFinish dereference mButton without a
        // check.
        mButton = mTextView.get();
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Cleared on each tick, so a timer that is started again reads as unfinished until its
        // next onFinish.
        isFinish = false;

        mButton.setEnabled(false); //设置不能点击
        // Whole seconds, truncated: 59999 ms shows "59s" and 999 ms shows "0s".
        mButton.setText(millisUntilFinished/1000+"s");//设置倒计时时间

        SpannableString spannableString = new SpannableString(mButton.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#1ca2ff"));
        // Colours the first two characters. For "59s" that is the number, for "5s" the digit and
        // the "s", and for "120s" only "12".
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mButton.setText(spannableString);
    }

    @Override
    public void onFinish() {

        isFinish = true;

        // The label is looked up by resource name at run time, so that string resource must exist
        // in the host app.
        mButton.setText(mButton.getContext().getString(ResourceUtils.getStringId(mButton.getContext(),"xianyugame_login_get_captcha_again")));
        mButton.setEnabled(true);
        mButton.setClickable(true);
    }

    /**
     * 返回倒计时是否完成
     * @return 完成返回true
     */
    public boolean isFinished(){
        return isFinish;
    }

    /**
     * Stops the ticks, then runs onFinish directly so the button is restored and isFinished()
     * returns true straight away.
     */
    public void cancelTimer(){
        cancel();
        onFinish();
    }
}
