/*
 * Shows a loading box that can't be cancelled, built from the "dalmetro_dialog_loading" layout on
 * the activity held by DataCenter. Its close button is hidden, and a frame animation runs until
 * dismiss.
 */
package com.talvirio.center.sdk.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.utils.ResourceUtils;

/**
 * 加载提示框
 */
public class LoadingDialog extends BaseDialog {

    private AnimationDrawable anim;

    public LoadingDialog() {
        super(DataCenter.getInstance().getActivity(), "dalmetro_dialog_loading");
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        ImageView iv_loading = (ImageView) findViewById(ResourceUtils.getId(DataCenter.getInstance().getActivity(), "iv_loading"));

        ImageView imgBtnClose = (ImageView) findViewById(ResourceUtils.getId(DataCenter.getInstance().getActivity(), "pj_main_title_close"));

        imgBtnClose.setVisibility(View.GONE);

        // The iv_loading background has to be an AnimationDrawable, otherwise this cast throws
        // while the dialog is being built.
        anim = (AnimationDrawable) iv_loading.getBackground();
        anim.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing anim after stopping it means a later dismiss call skips the stop.
        if (anim != null) {
            anim.stop();
            anim = null;
        }
    }
}
