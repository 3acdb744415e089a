/*
 * SQLiteOpenHelper for the ad database. The short constructor opens "pjsdka_ads.db" at version 1.
 * onCreate builds the ad_data table with text columns plus popupCount and status integers.
 * onUpgrade does nothing, so raising the version leaves the existing schema as it is.
 */
package com.talvirio.center.sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建广告数据库
 */
public class AdHelper extends SQLiteOpenHelper {

	public AdHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public AdHelper(Context context) {
		super(context, "pjsdka_ads.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite does not enforce varchar lengths, so the sizes here document intent and do not
		// truncate stored values.
		String createUserSql = "create table ad_data("
				+ "userName" + " varchar(" + 20 + ")," + "addTime"
				+ " varchar(" + 12 + ")," + "id" + " varchar(" + 10 + "),"
				+ "url" + " varchar(" + 100 + "),"
				+ "title" + " varchar(" + 20 + "),"
				+ "titleIcon" + " varchar(" + 100 + "),"
				+ "popupCount Integer," + "status Integer" +
				")";
		db.execSQL(createUserSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
