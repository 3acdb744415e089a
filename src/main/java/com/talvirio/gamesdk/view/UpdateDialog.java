/*
 * Shows a forced-update prompt with a title, a message and one button that opens a link. The
 * constructor builds the view tree first, because that step assigns the button and message fields.
 * It then wires the button to the URL, and finally replaces the default message when a non-empty
 * one is given. Clicking the button hands the URL to an ACTION_VIEW intent, started from the SDK
 * singleton's context.
 */
package com.talvirio.gamesdk.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.gamesdk.XhhdFuseSDK;

/**
 * 
 * 强制更新提示窗口
 * 
 */
public class UpdateDialog extends BaseDialog {

	private Button butconfirm;// 确认按钮
	private TextView contentText;// 内容文本

	public UpdateDialog(Context context, String content , final String url) {
		super(context, false);
		setContentView(createContentViews(context));
		initData(url);
		// A null or empty content keeps the built-in default text.
		if (!TextUtils.isEmpty(content)) {
			contentText.setText(content);
		}
	}

	/**
	 * 创建视图
	 */
	private View createContentViews(Context context) {
		// Heights are given in dp and converted through dip2px, while margins are raw pixels.
		LinearLayout layout_view = new LinearLayout(context);
		LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout_view.setBackgroundColor(Color.parseColor("#ffffff"));
		layout_view.setOrientation(LinearLayout.VERTICAL);
		layout_view.setLayoutParams(params_view);

		// 标题
		TextView titleText = new TextView(context);
		LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 50f));
		titleText.setText("强制更新");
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

		contentText = new TextView(context);
		LinearLayout.LayoutParams contentparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context,85f));
		contentparams.setMargins(20, 10, 20, 0);
		contentText.setText("游戏有新版本啦，请更新！！！");
		contentText.setTextSize(14);
		contentText.setTextColor(Color.parseColor("#3c3c3c"));
		contentText.setGravity(Gravity.CENTER_VERTICAL);
		contentText.setLayoutParams(contentparams);
		layout_view.addView(contentText);

		LinearLayout butLay = new LinearLayout(context);
		LinearLayout.LayoutParams butLayparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 60f));
		butLayparams.setMargins(20, 20, 20, 10);
		butLay.setOrientation(LinearLayout.HORIZONTAL);
		butLay.setGravity(Gravity.CENTER);
		butLay.setLayoutParams(butLayparams);
		// 更新按钮
		butconfirm = new Button(context);
		LinearLayout.LayoutParams butActivationparam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		butActivationparam.height = dip2px(context,40f);
		butconfirm.setText("更新");
		butconfirm.setBackgroundColor(Color.parseColor("#6BABF7"));
		butconfirm.setLayoutParams(butActivationparam);
		butLay.addView(butconfirm);
		layout_view.addView(butLay);

		return layout_view;
	}

	/**
	 * 设置监听
	 * 
	 */
	private void initData(final String url) {
		// The handler never dismisses the dialog. Any exception from parsing or launching, such as
		// no activity being able to handle the URI, is caught and only printed.
		butconfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					 Uri uri = Uri
					 .parse(url);
					 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					 XhhdFuseSDK.getInstance().getContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Converts dp to pixels rounded to nearest; for example, 50 dp at density 2.75 gives 137.5 +
	 * 0.5 = 138 px.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
