package com.talvirio.center.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.talvirio.center.sdk.utils.ResourceUtils;

/**
 * Base of the account-centre dialogs: a title-less dialog whose content is the layout named in the
 * constructor, inflated there so subclasses can look up views right after super(). It also keeps
 * one progress dialog and opens the common fail/warn message boxes.
 */
public class BaseDialog extends Dialog {

    protected Context mContext;

    private Dialog mProgressDialog;

    /**
     * Uses a no-title dialog theme with a transparent window background, so the layout alone
     * decides the look.
     */
    public BaseDialog(Context context, String layoutName) {
        this(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar, layoutName);
        // Runs after the delegated constructor has already inflated the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public BaseDialog(Context context, int style, String layoutName) {
        super(context, style);
        mContext = context;
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An unknown layout name resolves to 0 and makes setContentView throw, so the name must
        // exist in the app's resources.
        setContentView(ResourceUtils.getLayoutId(context, layoutName));
    }

    public View getView(String idName) {
        // Null when no view in this layout carries that id.
        return findViewById(ResourceUtils.getId(mContext, idName));
    }

    /**
     * Remembers the dialog for dismissProgressDialog() and returns it, so the caller can show it.
     */
    public BaseDialog buildProgressDialog(BaseDialog dialog) {
        // Only one is tracked; a second call replaces the reference without dismissing the first.
        mProgressDialog = dialog;
        return dialog;
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so repeated calls are no-ops.
            mProgressDialog = null;
        }
    }

    /**
     * Shows a FAIL message box with the text of the named string resource.
     */
    public void showFailDialog(String stringResName, DalmetroDialog.DalmetroDialogCallback callback) {
        showMessageDialog(DalmetroDialog.DialogType.FAIL, stringResName, callback);
    }

    /**
     * Shows a WARN message box (confirm and cancel) with the text of the named string resource.
     */
    public void showWarnDialog(String stringResName, DalmetroDialog.DalmetroDialogCallback callback) {
        showMessageDialog(DalmetroDialog.DialogType.WARN, stringResName, callback);
    }

    private void showMessageDialog(DalmetroDialog.DialogType type, String stringResName, DalmetroDialog.DalmetroDialogCallback callback) {
        // FAIL and WARN both get the same confirm-button label; an unknown string name throws in
        // the lookup.
        new DalmetroDialog(mContext, type, ResourceUtils.getValueStringByResId(mContext, stringResName),
                ResourceUtils.getValueStringByResId(mContext, "xianyugame_dialog_bt_confirm"), callback).show();
    }
}
