/*
 * Opens the app database under SQL's name and version. On first open it creates both tables in one
 * transaction. On upgrade it clears app config and rebuilds the Curriculum table depending on the
 * old version.
 */
package com.dalranix.xgn_en.sqlite.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalranix.core.app.ExApplication;
import com.dalranix.core.utils.AppConfigUtils;
import com.dalranix.core.utils.LogUtils;
import com.dalranix.xgn_en.sqlite.SQL;

/**
 * 
 * SQLite Helper 监听器
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, SQL.DATABASE_NAME, null, SQL.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		SQL.execAllCreateSQL(db);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtils.log("Update Database oldVersion["+oldVersion+"] newVersion["+newVersion+"].");
		db.beginTransaction();
		// Upgrades from below version 21 also clear app config. Anything at 38 or below gets an
		// empty Curriculum table, discarding stored lessons while BookContent is kept.
		if(oldVersion < 21){
			AppConfigUtils.removeAppConfig(ExApplication.Get());
		}
		if(oldVersion <= 38){
			db.execSQL("DROP TABLE IF EXISTS Curriculum;");
			db.execSQL(SQL.GetCurriculumCreateSQL());
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

}
