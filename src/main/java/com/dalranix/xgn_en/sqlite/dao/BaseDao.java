/*
 * Shared base for the data access objects. It keeps one static SQLiteOpenHelper and a per-instance
 * database handle, and runs insert, update and delete for a Domain matched by its unique keys. All
 * statements and helper changes synchronize on the static lock, which subclasses also take. The
 * helper is built lazily, as the SD card variant after the default one fails to open, and it is
 * discarded and rebuilt when opening throws.
 */
package com.dalranix.xgn_en.sqlite.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalranix.core.app.ExApplication;
import com.dalranix.xgn_en.sqlite.domain.Domain;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao {
	/**
	 * Guards the helper, the handles and every statement. Subclass methods that hold it can call
	 * these methods without blocking, because Java monitors are reentrant.
	 */
	protected static final Object lock = new Object();
	private static SQLiteOpenHelper helper;
	protected SQLiteDatabase db;
	private static boolean useSdCard = false;
	
	protected BaseDao() {
		try {
			useSdCard = false;
			this.db = openDatabase();
		} catch(final SQLiteException e) {
			// Only this exact SQLite message switches to the SD card helper, after the current
			// helper is discarded. Any other error propagates to the caller.
			if("unable to open database file".equalsIgnoreCase(e.getMessage())) {
				//表示调用异常:当前手机存储层位SD卡
				closeDatabase();
				//重新加载SD卡数据库
				useSdCard = true;
				this.db = openDatabase();
			} else {
				throw e;
			}
		}
	}

	protected static SQLiteDatabase openDatabase() {
		synchronized (lock) {
			try {
				final SQLiteDatabase db = getHelper().getWritableDatabase();
				// A read-only handle is closed and one more writable request is made. That second
				// result is returned as is.
				if(db.isReadOnly()) {
					db.close();
					return getHelper().getWritableDatabase();
				}
				return db;
			} catch(final SQLiteException e) {
				// On failure the helper is closed and cleared so getHelper builds a new one; a
				// second failure here propagates.
				getHelper().close();
				helper = null;
				return getHelper().getWritableDatabase();
			}
		}
	}

	private static SQLiteOpenHelper getHelper() {
		synchronized (lock) {
			if(helper == null) {
				if(useSdCard){
					// SDCard存储
					helper = new SDDatabaseHelper(ExApplication.Get());
				} else {
					helper = new DatabaseHelper(ExApplication.Get());
				}
			}
			return helper;
		}
	}

	// 关闭数据库
	private void closeDatabase() {
		synchronized (lock) {
			try {
				getHelper().close();
				if (this.db != null) {
					this.db.close();
				}
				this.db = null;
				helper = null;
			} catch (final Exception e) {/* no_op */
			}
		}
	}

	private static String whereClause(final Domain domain) {
		final StringBuilder whereSQL = new StringBuilder();
		final ContentValues contentValues = domain.getContentValues();
		for (final Object k : domain.getUniqueKeys()) {
			final String key = (String) k;
			if (whereSQL.length() > 0) {
				whereSQL.append(" and ");
			}
			// Null values become a literal =null with no placeholder, so whereArgs skips the same
			// keys to keep placeholders and arguments aligned. For example, a=1 and b=null give
			// "a=? and b=null" with args ["1"].
			whereSQL.append(key).append(contentValues.get(key) == null ? "=null" : "=?");
		}
		return whereSQL.toString();
	}

	private static String[] whereArgs(final Domain domain) {
		final ContentValues contentValues = domain.getContentValues();
		final List<String> args = new ArrayList<String>();
		for (final Object k : domain.getUniqueKeys()) {
			final Object value = contentValues.get((String) k);
			if (value != null) {
				args.add(String.valueOf(value));
			}
		}
		return args.toArray(new String[args.size()]);
	}

	public void delete(final Domain domain) {
		synchronized (lock) {
			final String where = whereClause(domain);
			if (where != null) {
				db.delete(domain.getTableName(), where, whereArgs(domain));
			}
		}
	}


	@Override
	protected void finalize() throws Throwable {
		// Closes the shared helper and this handle, and clears the static helper, so every DAO
		// will reopen on its next openDatabase call.
		closeDatabase();
		super.finalize();
	}

	
	public void save(final Domain domain) {
		synchronized (lock) {
			db.insert(domain.getTableName(), null, domain.getContentValues());
		}
	}

	public void update(final Domain domain) {
		synchronized (lock) {
			final String where = whereClause(domain);
			final String[] args = whereArgs(domain);
			db = openDatabase();
			db.update(domain.getTableName(), domain.getContentValues(), where,args);
		}
	}
}
