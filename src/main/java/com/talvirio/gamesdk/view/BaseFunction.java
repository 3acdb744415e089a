/*
 * Holds one reusable indeterminate progress dialog with show and hide calls for it, plus two
 * versions of an exit-confirmation alert. showProgressDialog creates or reuses the dialog and
 * shows it, and the hide methods close it if it is showing. isShowingHideProgressDialog also drops
 * the reference, so the next show builds a new one. Errors from the progress dialog calls are
 * caught and logged rather than thrown.
 */
package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talvirio.gamesdk.utils.XHHDLogger;

public class BaseFunction {

    public BaseFunction baseFunction;

    /**
     * Shared by every show and hide call on this instance; null until the first show and again
     * after isShowingHideProgressDialog clears it.
     */
    private ProgressDialog loadingDialog = null;

    public void showProgressDialog(Activity context, String str) {
        if (context == null) {
            return;
        }
        try {
            // Climbs to the outermost parent activity, so a child activity's dialog is created
            // for, and compared against, that top-level parent.
            while (context.getParent() != null) {
                context = context.getParent();
            }
            // The dialog is bound to the activity that shows it and is reused while the same
            // activity calls again; another activity gets a new one.
            if (loadingDialog == null || loadingDialog.getOwnerActivity() != context) {
                loadingDialog = new ProgressDialog(context);
                loadingDialog.setOwnerActivity(context);
            }
            // When the dialog is already showing nothing changes, including the message, so a
            // second call with new text keeps the old text.
            if (!loadingDialog.isShowing()) {
                loadingDialog.setIndeterminate(true);
                // Cancelable, so the back key closes it, and the empty cancel listener means
                // nothing else happens then.
                loadingDialog.setCancelable(true);
                loadingDialog.setMessage(str);
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                loadingDialog.show();
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("Dialog error:" + e.toString());
        }
    }

    /**
     * The context argument is not used, so whichever activity is passed, the one shared dialog is
     * closed; cancel runs the cancel listener before dismiss removes the window.
     */
    public void hideProgressDialog(Activity context) {
        try {
            if (loadingDialog == null) {
                XHHDLogger.getInstance().e("hideProgressDialog loadingDialog is null");
            } else if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
                loadingDialog.dismiss();
            } else {
                XHHDLogger.getInstance().e("hideProgressDialog loadingDialog is null");
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("Dialog error:" + e.toString());
        }
    }

    /**
     * Closes the same way as the Activity overload but logs nothing when no dialog is showing; a
     * caller whose argument is statically an Activity reaches the other overload instead.
     */
    public void hideProgressDialog(Context context) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("Dialog error:" + e.toString());
        }
    }

    public void isShowingHideProgressDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // Unlike the hide methods, this also clears the field, but only when the dialog
                // was showing.
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("Dialog error:" + e.toString());
        }
    }

    /**
     * 弹出框
     * 用户确认按钮
     */
    public void showAlertDialog(Activity context, DialogInterface.OnClickListener cancelOncliClickListener, DialogInterface.OnClickListener neutralOncliClickListener) {
        // The positive button, which offers to keep playing, runs the first listener and the
        // neutral quit button runs the second; a null listener leaves that button only closing the
        // alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("退出确认");//标题

        builder.setMessage("主公，现在还早，要不要再玩一会？");//内容
        builder.setCancelable(true);//可以取消
        //正向按钮
        builder.setPositiveButton("好吧，再玩一会", cancelOncliClickListener);
        //中立按钮
        builder.setNeutralButton("不要，我要退出", neutralOncliClickListener);

        builder.show();
    }

    public void showAlertDialog(Activity context, DialogInterface.OnClickListener neutralOncliClickListener) {
        // Same alert, but choosing to keep playing only closes it, so only the quit choice reaches
        // the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("退出确认");//标题

        builder.setMessage("主公，现在还早，要不要再玩一会？");//内容
        builder.setCancelable(true);//可以取消
        //正向按钮
        builder.setPositiveButton("好吧，再玩一会", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        //中立按钮
        builder.setNeutralButton("不要，我要退出", neutralOncliClickListener);

        builder.show();

    }
}
