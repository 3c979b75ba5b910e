/*
 * Manages the app's SQLite database through SQLiteDatabase.openOrCreateDatabase rather than
 * through the helper's own named file. The constructor opens a temporary connection, creates or
 * upgrades the schema, then closes it. getWritableDatabase returns one static connection that
 * every helper instance shares.
 */
package com.dalranix.xgn_en.sqlite.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalranix.core.app.ExApplication;
import com.dalranix.core.utils.AppConfigUtils;
import com.dalranix.xgn_en.sqlite.SQL;

public class SDDatabaseHelper extends SQLiteOpenHelper {
	private static SQLiteDatabase writableDatabase;

	public SDDatabaseHelper(Context context) {
		super(context, "xglenglish.db", null, SQL.DATABASE_VERSION);
		
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase("", null);
		int version = db.getVersion();
		// Version 0 means the schema was just created. All tables are built and the version is
		// stamped current, so the upgrade check below is skipped.
		if (version == 0) {
			this.onCreate(db);
			version = SQL.DATABASE_VERSION;
			db.setVersion(SQL.DATABASE_VERSION);
		}
		// A stored version of 20 with a newer current version leads to onUpgrade(db, 20, current),
		// which rebuilds the Curriculum table.
		if (version < SQL.DATABASE_VERSION) {
			this.onUpgrade(db, version, SQL.DATABASE_VERSION);
		}
		db.close();
	}   

	@Override
	public SQLiteDatabase getWritableDatabase() {
		// The shared connection is opened lazily on the first call and cached; nothing in this
		// class closes it.
		if (writableDatabase == null) {
			writableDatabase = SQLiteDatabase.openOrCreateDatabase("", null);
		}
		return writableDatabase;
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
		db.beginTransaction();
		// Databases older than version 21 lose the app config and every stored lesson, because the
		// Curriculum table is dropped and recreated empty. Upgrades from 21 or later change
		// nothing here.
		if (oldVersion < 21) {
			AppConfigUtils.removeAppConfig(ExApplication.Get());
			db.execSQL("DROP TABLE IF EXISTS Curriculum;");
			db.execSQL(SQL.GetCurriculumCreateSQL());
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
