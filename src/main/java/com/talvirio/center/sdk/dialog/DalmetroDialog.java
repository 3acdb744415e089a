/*
 * Shows a modal prompt built from the "xianyugame_dialog" layout through BaseDialog, with a
 * message, a confirm button carrying caller-supplied text, and an icon chosen by the dialog type.
 * The constructor stores its arguments and then calls initView, which looks up the views, fills in
 * the text, applies the type through setStateIcon and wires the buttons in clickEvents. Only WARN
 * shows the cancel button and its divider; FAIL and SUCCESS leave the confirm button alone. Each
 * button calls the callback first, when one was given, and then dismisses the dialog.
 */
package com.talvirio.center.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.ResourceUtils;

/**
 * 统一错误提示框
 */
public class DalmetroDialog extends BaseDialog {

    /**
     * Picks both the icon and whether a cancel choice is offered: WARN is the only type with two
     * buttons.
     */
    public enum DialogType {
        WARN, FAIL, SUCCESS
    }

    public interface DalmetroDialogCallback {
        void onComfirm();

        void onCancel();
    }

    private View mDivideView;
    private Button mExecuteButton;
    private Button mCancelButton;

    private DialogType mDialogType;
    private String mMessage;
    private String mComfirmText;

    /**
     * May be null; both click handlers check it and still dismiss the dialog.
     */
    private DalmetroDialogCallback mCallback;
    private ImageView mIvState;

    public DalmetroDialog(Context context,
                        DialogType dialogType,
                        String message,
                        String comfirmText,
                        DalmetroDialogCallback callback) {
        super(context, "xianyugame_dialog");
        mDialogType = dialogType;
        mMessage = message;
        mComfirmText = comfirmText;
        mCallback = callback;
        // initView reads mMessage, mComfirmText and mDialogType, so it has to run after the
        // assignments above.
        initView();
    }

    private void initView() {
        mExecuteButton = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_confirm"));
        mCancelButton = (Button) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_button_cancel"));
        mDivideView = findViewById(ResourceUtils.getId(mContext, "xianyugame_id_divide"));
        mIvState = (ImageView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_iv_state"));
        TextView tv_message = (TextView) findViewById(ResourceUtils.getId(mContext, "xianyugame_id_tv_message"));
        tv_message.setText(mMessage);
        mExecuteButton.setText(mComfirmText);
        setStateIcon();
        clickEvents();
    }

    private void clickEvents() {
        mExecuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onComfirm();
                }
                // Dismissing after the callback means the callback runs while the dialog is still
                // showing.
                DalmetroDialog.this.dismiss();
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCancel();
                }
                DalmetroDialog.this.dismiss();
            }
        });
    }

    private void setStateIcon() {
        // GONE rather than INVISIBLE, so for FAIL and SUCCESS the hidden cancel button and divider
        // take no space and the confirm button fills the row.
        mDivideView.setVisibility(mDialogType != DialogType.WARN ? View.GONE : View.VISIBLE);
        mCancelButton.setVisibility(mDialogType == DialogType.WARN ? View.VISIBLE : View.GONE);
        // Switching on a null mDialogType throws NullPointerException, and so does the
        // comparison-free path here; a type has to be passed to the constructor.
        switch (mDialogType) {
            case WARN:
                mIvState.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_warn"));
                break;
            case FAIL:
                mIvState.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_fail"));
                break;
            case SUCCESS:
                mIvState.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_success"));
                break;
            // Cannot be reached by the three current constants; it falls back to the warning icon
            // if a constant is added without a case.
            default:
                mIvState.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyugame_icon_warn"));
                break;
        }
    }


}
