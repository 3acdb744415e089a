package com.talvirio.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the SDK's own dialogs: a no-title dialog window that fills the screen, or half of its
 * width when isHalfScreen is true. Subclasses build their content in code and set it with
 * setContentView(View).
 */
public class BaseDialog extends Dialog {

    protected Context mContext;
    private boolean isHalfScreen;

    public BaseDialog(Context context, boolean isHalfScreen) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.mContext = context;
        this.isHalfScreen = isHalfScreen;
    }

    /**
     * Sizes the window once it is shown: full screen, or half the screen width at full height.
     */
    @Override
    public void show() {
        // The window is sized after super.show() so that the dialog theme's default size, applied
        // when it is first shown, does not replace it.
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        if (isHalfScreen) {
            // Half of mContext's screen width, e.g. 1080 px gives 540. The height stays full.
            width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        }
        window.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
    }
}
