/*
 * Shows a progress box that can't be cancelled, naming the account being logged in, with a running
 * frame animation. Touch outside and back are disabled, so the close button is the only way to
 * dismiss it from the screen.
 */
package com.talvirio.center.sdk.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.ResourceUtils;

public class LoginingDialog extends BaseDialog {

    public LoginingDialog(Context context, String phoneName) {
        super(context, "dalmetro_dialog_logining");

        TextView title = (TextView) findViewById(ResourceUtils.getId(mContext, "pj_tv_title"));
        ImageView imgBtnClose = (ImageView) findViewById(ResourceUtils.getId(mContext, "pj_main_title_close"));
        imgBtnClose.setOnClickListener(closeListener);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The title reads 帐号： followed by the name in dark red. An empty or null phoneName shows
        // 游客 instead, so phoneName "" gives 帐号：游客.
        title.setText(Html.fromHtml("帐号：<font color='#c30202'>" + (TextUtils.isEmpty(phoneName) ? "游客" : phoneName) + "</font>"));
        ImageView mlogin_progress = (ImageView) this.findViewById(ResourceUtils.getId(context, "iv_loading"));
        // The iv_loading background has to be an AnimationDrawable for this cast to work. The
        // animation starts here, and this class never stops it.
        AnimationDrawable animationDrawable = (AnimationDrawable) mlogin_progress.getBackground();
        animationDrawable.start();
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
}
