/*
 * Builds and shows an exit-confirmation popup whose whole layout is assembled in code. The
 * constructor sizes the window from the screen size and orientation, shows an inner AlertDialog,
 * then installs the view tree from createContentViews. Callers then attach click handlers to the
 * confirm and cancel buttons, and may replace the title and message text or colours. The inner
 * AlertDialog, not this Dialog instance, is what appears on screen and what dismiss closes. The
 * button, title and message fields are only populated if that dialog's window was non-null at
 * construction.
 */
package com.talvirio.gamesdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameExitDialog extends Dialog {

	private Activity context;
	/**
	 * Target dialog size in pixels, fixed once in the constructor; it also sizes the inner box and
	 * sets the button height.
	 */
	private int widthpx;
	private int heightpx;

	/**
	 * The dialog the user actually sees; it is created and shown in the constructor.
	 */
	private AlertDialog mGameExitDialog;
	
	private TextView mTitle;
	private View mView;
	private TextView mMessage;
	private Button btn_sure;
	private Button btn_cancel;

	public GameExitDialog(Activity context) {
		super(context);
		this.context = context;
		Configuration mConfiguration = context.getResources().getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向

		// Landscape uses half of each screen dimension, while portrait uses 80% of the width and
		// 40% of the height. The +0.5 rounds to nearest before the int cast, so a 1080x1920
		// portrait screen gives 864x768.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {

			widthpx = (int) (getScreenWidth_px(this.context) * 0.5 + 0.5);
			heightpx = (int) (getScreenHeight_px(this.context) * 0.5 + 0.5);

		} else {

			widthpx = (int) (getScreenWidth_px(this.context) * 0.8 + 0.5);
			heightpx = (int) (getScreenHeight_px(this.context) * 0.4 + 0.5);

		}
		// The dialog is shown before its window is touched, so the size and the content view are
		// applied to the window already on screen, replacing the builder's empty content.
		mGameExitDialog = new AlertDialog.Builder(context).create();
		mGameExitDialog.show();
		Window window =mGameExitDialog.getWindow();
		// With a null window nothing is sized or built, and the view fields used by the setters
		// below stay null.
		if ( null != window ) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = widthpx;// 弹出的dialog的宽度
			lp.height = heightpx;// 弹出的dialog的高度
			window.setAttributes(lp);
			window.setContentView(createContentViews(this.context));
		}
	}

	/**
	 * Builds a transparent full-size root holding a centred box of widthpx by heightpx. The box
	 * holds the title at the top, a one-pixel divider 20 pixels below it, the message centred in
	 * the whole box and the two-button row pinned 30 pixels above the bottom. The title, message
	 * and buttons are stored in fields for the setters.
	 */
	@SuppressLint({ "ResourceType", "ClickableViewAccessibility" })
	public View createContentViews(Activity context) {
		
		RelativeLayout layout_view = new RelativeLayout(context);
		RelativeLayout.LayoutParams params_view = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout_view.setBackgroundColor(Color.parseColor("#00000000"));
		layout_view.setLayoutParams(params_view);
		
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				widthpx, heightpx);
		params.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		layout.setBackgroundColor(Color.parseColor("#FFFAFA"));
		layout.setLayoutParams(params);

		RelativeLayout.LayoutParams mTitleparams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mTitleparams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.TRUE);
		mTitleparams.topMargin = 20;
		mTitle = new TextView(context);
		// The title needs an id before the divider's BELOW rule reads it through getId.
		mTitle.setId(0x1E9);
		mTitle.setText("退出游戏");
		mTitle.setTextSize(20);
		mTitle.setTextColor(Color.GRAY);
		mTitle.setLayoutParams(mTitleparams);
		
		
		RelativeLayout.LayoutParams mViewParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		mViewParams.topMargin = 20;
		mViewParams.addRule(RelativeLayout.BELOW, mTitle.getId());
		mView = new View(context);
		mView.setId(0xBD);
		mView.setBackgroundColor(Color.GRAY);
		mView.setLayoutParams(mViewParams);
		
		RelativeLayout.LayoutParams mMessageParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The message is centred in the entire box, independent of where the title and divider
		// sit.
		mMessageParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		mMessage = new TextView(context);
		mMessage.setId(0x24D);
		mMessage.setText("亲爱的主人，您确定要退出嘛~");
		mMessage.setTextSize(18);
		mMessage.setTextColor(Color.GRAY);
		mMessage.setGravity(Gravity.CENTER);
		mMessage.setLayoutParams(mMessageParams);

		LinearLayout linearlayout = new LinearLayout(context);
		RelativeLayout.LayoutParams relatParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		relatParams.bottomMargin = 30;
		relatParams
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		linearlayout.setLayoutParams(relatParams);
		LinearLayout.LayoutParams btnrelatParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, heightpx / 5);
		btnrelatParams.weight = 1;
		btnrelatParams.setMargins(30, 0, 30, 0);
		btn_sure = new Button(context);
		btn_sure.setId(0xE0C92);
		btn_sure.setText("确认");
		btn_sure.setTextSize(18);
		btn_sure.setTextColor(Color.WHITE);
		btn_sure.setPadding(0, 0, 0, 0);
		btn_sure.setGravity(Gravity.CENTER);
		btn_sure.setBackgroundColor(Color.parseColor("#6BABF7"));
		// Darkens the button while it is pressed and restores the base colour on release.
		// Returning false leaves the event unconsumed, so the click listener set later still
		// fires.
		btn_sure.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(Color.parseColor("#5E9AE2"));
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundColor(Color.parseColor("#6BABF7"));
				}
				return false;
			}
		});
		btn_sure.setLayoutParams(btnrelatParams);
		
		
		btn_cancel= new Button(context);
		btn_cancel.setId(0xE0C93);
		btn_cancel.setText("取消");
		btn_cancel.setTextSize(18);
		btn_cancel.setTextColor(Color.WHITE);
		btn_cancel.setBackgroundColor(Color.parseColor("#CCCCCC"));
		btn_cancel.setPadding(0, 0, 0, 0);
		btn_cancel.setGravity(Gravity.CENTER);
		// Same press feedback as the confirm button, using a grey pair of colours.
		btn_cancel.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(Color.parseColor("#B5B5B5"));
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundColor(Color.parseColor("#CCCCCC"));
				}
				return false;
			}
		});
		btn_cancel.setLayoutParams(btnrelatParams);

		linearlayout.addView(btn_sure);
		linearlayout.addView(btn_cancel);

		layout.addView(mTitle);
		layout.addView(mView);
		layout.addView(mMessage);
		layout.addView(linearlayout);
		layout_view.addView(layout);
		return layout_view;
	}

	/**
	 * Only has an effect if the content was built; otherwise the listener is silently dropped.
	 */
	public void setPositiveOnClickListener(
			android.view.View.OnClickListener sureOnClickListener) {
		if(null != mGameExitDialog){
			if(null != btn_sure){
				btn_sure.setOnClickListener(sureOnClickListener);
			}
			
		}
	}

	public void setNegativeOnClickListener(
			android.view.View.OnClickListener cancelOnClickListener) {
		if(null != mGameExitDialog){
			if(null != btn_cancel){
				btn_cancel.setOnClickListener(cancelOnClickListener);
			}
			
		}
	}
	/**
	 * Overrides Dialog.dismiss to close the inner AlertDialog, which is the window the user sees.
	 */
	public void dismiss(){
		if(null != mGameExitDialog){
			mGameExitDialog.dismiss();
		}
	}
	
	/**
	 * Reads the default display's metrics through the activity's window manager. The values follow
	 * the current rotation, so width and height swap when the device turns.
	 */
	public int getScreenWidth_px(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels; // 屏幕宽度（像素）
	}

	public int getScreenHeight_px(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels; // 屏幕高度（像素）
	}

	/**
	 * Depends on createContentViews having run. It returns this wrapper, not the inner
	 * AlertDialog, so calls can be chained.
	 */
	public Dialog setText(String title, String msg) {
		
		mTitle.setText(title);
		mMessage.setText(msg);
		return this;
	}
	public Dialog setTextColor(int tColor, int mColor) {
		
		mTitle.setTextColor(tColor);
		mMessage.setTextColor(mColor);
		return this;
	}

}
