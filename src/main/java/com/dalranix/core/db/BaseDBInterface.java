/*
 * Shares one lazily built DatabaseHelper across all callers and serialises access on the static
 * lock. openDatabase returns a writable database, asking again once if the result is read-only and
 * rebuilding the helper after a SQLiteException. tableExists and checkAndCreateTable use it to run
 * a Dto's DDL only when sqlite_master has no table with that name.
 */
package com.dalranix.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalranix.core.app.ExApplication;

public class BaseDBInterface{
	private static SQLiteOpenHelper dbHelper;
	protected static final Object lock=new Object();

	protected static SQLiteDatabase openDatabase(){
		SQLiteDatabase sdb=null;
		// Java monitors are reentrant, so callers that already hold lock, such as tableExists, can
		// call this without blocking.
		synchronized(lock){
			try{
				sdb=getDbHelper().getWritableDatabase();
				if(sdb.isReadOnly()){
					sdb.close();
					sdb=getDbHelper().getWritableDatabase();
				}
			}catch(SQLiteException ex){
				getDbHelper().close();
				dbHelper=null;
				// A second SQLiteException here is not caught and reaches the caller.
				sdb=getDbHelper().getWritableDatabase();						
			}
		}
		return sdb;
	}
	protected static boolean tableExists(String tableName){
		synchronized(lock){
			SQLiteDatabase db = openDatabase();
			Cursor q=db.rawQuery("SELECT 1 FROM sqlite_master where type='table' and name=?", new String[]{tableName.trim()});
			// Any returned row means the table exists.
			boolean has=q.moveToNext();
			q.close();
			return has;
		}
	}
	private static SQLiteOpenHelper getDbHelper(){
		synchronized(lock){
			if(dbHelper==null){	
				dbHelper = new DatabaseHelper(ExApplication.Get());
			}
			return dbHelper;
		}
	}
	public static void checkAndCreateTable(Dto t){
		synchronized(lock){
			// The table name is the simple class name, so Test maps to table "Test" and must match
			// the name used in getCreateTableSql.
			String tableName=t.getClass().getSimpleName();
			boolean has=tableExists(tableName);
			if(!has){
				String ddl=t.getCreateTableSql();
				SQLiteDatabase db=openDatabase();
				db.execSQL(ddl);					
			}
		}
	}
	public static void checkAndCreateTable(Class clazz){
		try {
			// newInstance needs an accessible no-arg constructor; otherwise the trace is printed
			// and no table is created.
			checkAndCreateTable((Dto)clazz.newInstance());
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}		
	}
	@Override
	protected void finalize() throws Throwable {
		synchronized(lock){
			try {
				SQLiteDatabase db=openDatabase();
				db.close();
				getDbHelper().close();
				dbHelper=null;			
			}catch (Exception e) {

			}
		}
		super.finalize();
	}
}
