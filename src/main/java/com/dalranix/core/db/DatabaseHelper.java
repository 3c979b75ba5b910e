/*
 * onCreate runs only when the database file is first created: it makes the Region table from
 * Region's own SQL and fills it. The other Dto tables are made later through checkAndCreateTable.
 * onUpgrade does nothing, so raising DATABASE_VERSION keeps every existing table and row.
 */
package com.dalranix.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalranix.core.dto.Region;

/**
 * The library's own database file, holding the Dto tables (DownloadData, History, Test, Region),
 * each made when first used. The Region table comes with its rows: id, parent id, title, pinyin.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "mjkf_core.db";
	public static final int DATABASE_VERSION = 1;

	/**
	 * Each row is id, pid, title and pinyin. pid is the id of the parent row, and 0 marks a
	 * top-level row.
	 */
	private static final Object[][] REGIONS = { { 1, 0, "广东省", "guangdong" }, { 2, 1, "广州市", "guangzhou" },
			{ 3, 2, "天河区", "tianhe" }, { 4, 2, "越秀区", "yuexiu" }, { 5, 1, "深圳市", "shenzhen" },
			{ 6, 5, "南山区", "nanshan" }, { 7, 0, "浙江省", "zhejiang" }, { 8, 7, "杭州市", "hangzhou" },
			{ 9, 8, "西湖区", "xihu" }, { 10, 0, "江苏省", "jiangsu" }, { 11, 10, "南京市", "nanjing" },
			{ 12, 11, "鼓楼区", "gulou" }, { 13, 10, "徐州市", "xuzhou" }, { 14, 13, "鼓楼区", "gulou" } };

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The cast lets getCreateTableSql be called through Dto.
		db.execSQL(((Dto) new Region()).getCreateTableSql());
		for (Object[] region : REGIONS) {
			ContentValues cv = new ContentValues();
			cv.put("id", (Integer) region[0]);
			cv.put("pid", (Integer) region[1]);
			cv.put("title", (String) region[2]);
			cv.put("pinyin", (String) region[3]);
			// Ids are inserted explicitly, so the pid links in REGIONS still point at the right
			// rows.
			db.insert("Region", null, cv);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
