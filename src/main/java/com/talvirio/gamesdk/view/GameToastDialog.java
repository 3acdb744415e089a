/*
 * Wraps an AlertDialog.Builder to show a cancelable alert with a single button. The alert is
 * either fully specified in the constructor or starts from defaults adjusted through chained
 * setters, and each call to shows() displays it.
 */
package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameToastDialog{
	
	AlertDialog.Builder builder;
	
	
	public GameToastDialog(Activity context, String title, String content, String btName, DialogInterface.OnClickListener click) {
		
		 builder = new AlertDialog.Builder(context);
		 builder.setTitle(title);
		 builder.setMessage(content);
		 builder.setCancelable(true);
		 builder.setPositiveButton(btName, click);
	}
	/**
	 * Sets a default title and message, with no button until setPositiveButtons is called.
	 */
	public GameToastDialog(Activity context) {
		
		 builder = new AlertDialog.Builder(context);
		 builder.setTitle("警告提示");
		 builder.setMessage("服务器地址异常，记得联系技术大大");
		 builder.setCancelable(true);
	}
	
	public GameToastDialog setPositiveButtons(DialogInterface.OnClickListener click){
		builder.setPositiveButton("我理解了", click);
		return this;
	}
	public GameToastDialog setText(String title,String msg ){
		builder.setTitle(title);
		builder.setMessage(msg);
		return this;
	}
	public GameToastDialog setMsg(String msg ){
		builder.setMessage(msg);
		return this;
	}
	/**
	 * Each call builds and shows a new dialog from the builder's current settings.
	 */
	public GameToastDialog shows(){
		builder.show();
		return this;
	}
}
