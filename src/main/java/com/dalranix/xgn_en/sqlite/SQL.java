/*
 * Holds the database file name, the schema version and the create and drop statements for the two
 * tables, BookContent and Curriculum, which the open helper and the DAOs run.
 */
package com.dalranix.xgn_en.sqlite;

import android.database.sqlite.SQLiteDatabase;

import com.dalranix.core.config.Config;

/**
 * 
 * SQLite配置
 *
 */
public class SQL {

	public static final String DATABASE_NAME = "xglenglish.db";
	/**
	 * The schema version follows Config.VERSION_CODE, so each new version code makes
	 * SQLiteOpenHelper call onUpgrade with the old and new codes.
	 */
	public static final int DATABASE_VERSION = Config.VERSION_CODE;
	
	public static String GetBookContentCreateSQL() {
		return "create table BookContent(id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"bookNumber text ," +
				"curNumber text ," +
				"title text ," +
				"translation text);\n";
	}

	public static String GetCurriculumCreateSQL() {
		// Every Curriculum column is text, including storeTime, which readers parse as a count of
		// milliseconds.
		return "create table Curriculum(id integer PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ "bookNumber text ,"
				+ "curNumber text ,"
				+ "bookEnContent text ,"
				+ "bookUsContent text ,"
				+ "picsPath text ,"
				+ "audiosEnPath text ,"
				+ "audiosUsPath text ,"
				+ "audiosEnPathSize text ,"
				+ "audiosUsPathSize text ,"
				+ "videosPath text ,"
				+ "words text ,"
				+ "storeTime text ,"
				+ "explain text ,"
				+ "exercise text);\n";
	}

	public static void execAllCreateSQL(SQLiteDatabase db) {
		db.execSQL(GetBookContentCreateSQL());
		db.execSQL(GetCurriculumCreateSQL());
	}
	
	/**
	 * Dropping both tables and then calling execAllCreateSQL leaves an empty schema of the same
	 * shape.
	 */
	public static void execAllDropSQL(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS BookContent;");
		db.execSQL("DROP TABLE IF EXISTS Curriculum;");
	}

}
