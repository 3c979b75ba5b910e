/*
 * Reads and writes Curriculum rows. Most content and media fields are stored as DES ciphertext
 * under a key that is derived on first use and cached. saveOrUpdateByCurNumber looks up the row by
 * bookNumber and curNumber inside a transaction, encrypts the fields and then updates or inserts
 * through BaseDao. Reads decrypt the fields again, and a row that cannot be decrypted causes the
 * table to be dropped and recreated. installRemoteText turns downloaded text into records, stores
 * them and flags them in the BookContentDao cache.
 */
package com.dalranix.xgn_en.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.dalranix.core.app.ExApplication;
import com.dalranix.core.utils.AppConfigUtils;
import com.dalranix.core.utils.DESUtils;
import com.dalranix.core.utils.StringUtil;
import com.dalranix.xgn_en.remote.RemoteAccess;
import com.dalranix.xgn_en.sqlite.SQL;
import com.dalranix.xgn_en.sqlite.domain.BookContent;
import com.dalranix.xgn_en.sqlite.domain.Curriculum;

import java.util.ArrayList;
import java.util.Date;

public class CurriculumDao extends BaseDao{

	private static CurriculumDao instance = null;
	public static synchronized CurriculumDao Get(){
		if(instance == null){
			instance = new CurriculumDao();
		}
		return instance;
	}
	
	/**
	 * Reads the first column of the next row as a long. A null, empty or "null" result yields 0,
	 * and other non-numeric text throws NumberFormatException.
	 */
	public static long cursorToLong(final Cursor cursor) {
		final String result = cursorToString(cursor);
		if(result == null || "".equals(result) || "null".equals(result.trim())) {
			return 0;
		}
		System.out.println("ddddddddd:" + result);
		return Long.parseLong(result);
	}

	/**
	 * Like cursorToLong but for int, mapping only an empty string to 0; a count query always
	 * yields digits.
	 */
	public static int cursorToNumber(final Cursor cursor) {
		final String result = cursorToString(cursor);
		if("".equals(result)) {
			return 0;
		}
		return Integer.parseInt(result);
	}

	/**
	 * Returns the first column of the next row, or "" when the cursor is null, closed or empty, or
	 * when reading throws. A SQL NULL comes back as null. The cursor is closed in every case, so
	 * it serves one call only.
	 */
	public static String cursorToString(final Cursor cursor) {
		try {
			if(cursor != null && !cursor.isClosed() && cursor.moveToNext()) {
				return cursor.getString(0);
			}
		} catch(final Exception e) {
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return "";
	}

	public static boolean isTableExist(String tableName) {
		synchronized (lock) {
			boolean result = false;
			SQLiteDatabase cur_db = openDatabase();
			if (tableName == null) {
				return false;
			}
			try {
				// Counts sqlite_master entries of type table with the trimmed name; any failure is
				// rethrown as a RuntimeException carrying only the message.
				final Cursor cursor = cur_db.rawQuery("select count(1) as c from sqlite_master where type ='table' and name =? ", new String[]{tableName.trim()});
				if (cursor.moveToNext()) {
					final int count = cursor.getInt(0);
					if (count > 0) {
						result = true;
					}
				}
				cursor.close();
			} catch (final Exception e) {
				throw new RuntimeException(e.getMessage());
			}
			return result;
		}
	}
	
	/*-----------------------------------------密文范例：关键-------------------------------------------------*/
	
	static String cachedKey = null;
	/**
	 * Runs the stored string through DESUtils.decryptDES twice and keeps the result in cachedKey.
	 * On any exception it returns "" without caching, so the next call tries again.
	 */
	private static String getSecretKey(){
		try {
			if(cachedKey == null){
				String pwd = "B95FVK2Gq3vk0hoBg1rQCx9EpKgXn0okvQqnajSqf7I=";
				pwd = DESUtils.decryptDES(pwd, "DES_KEY_PLACEHOLDER_1");
				pwd = DESUtils.decryptDES(pwd, "DES_KEY_PLACEHOLDER_2");
				cachedKey = pwd;
			}
			return cachedKey;
		}catch (Exception e) {
			return "";
		}
	}
	/*-----------------------------------------密文范例：字段-------------------------------------------------*/

	private static String encryptString(String src){
		// A null value stays null, so empty columns stay NULL. An encryption failure becomes a
		// RuntimeException naming the input.
		try {
			if(src != null){
				return DESUtils.encryptDES(src,getSecretKey());
			}
			return null;
		} catch (Exception e) {
			throw new RuntimeException("can not encrypt string [" + src + "]");
		}
	}
	private static String decryptString(String src){
		try {
			// Null or blank values pass through unchanged. The failure message prefix is matched
			// in decryptFields, so changing it disables table recovery.
			if(src != null && src.trim().length() != 0){
				return DESUtils.decryptDES(src,getSecretKey());
			}
			return src;
		} catch (Exception e) {
			throw new RuntimeException("can not decrypt string [" + src + "]");
		}
	}
	/**
	 * Encrypts in place and returns the same object, so the caller's Curriculum holds ciphertext
	 * after saving. The id, book and lesson numbers, picsPath and storeTime stay plain, and the
	 * lookup queries match on those numbers.
	 */
	private static Curriculum encryptFields(Curriculum cur){
		cur.setAudiosEnPath(encryptString(cur.getAudiosEnPath()));
		cur.setAudiosEnPathSize(encryptString(cur.getAudiosEnPathSize()));
		cur.setAudiosUsPath(encryptString(cur.getAudiosUsPath()));
		cur.setAudiosUsPathSize(encryptString(cur.getAudiosUsPathSize()));
		cur.setBookEnContent(encryptString(cur.getBookEnContent()));
		cur.setBookUsContent(encryptString(cur.getBookUsContent()));
		cur.setVideosPath(encryptString(cur.getVideosPath()));
		cur.setWords(encryptString(cur.getWords()));
		cur.setExercise(encryptString(cur.getExercise()));
		cur.setExplain(encryptString(cur.getExplain()));
		return cur;
	}
	private static Curriculum decryptFields(Curriculum cur){
		try {
			cur.setAudiosEnPath(decryptString(cur.getAudiosEnPath()));
			cur.setAudiosEnPathSize(decryptString(cur.getAudiosEnPathSize()));
			cur.setAudiosUsPath(decryptString(cur.getAudiosUsPath()));
			cur.setAudiosUsPathSize(decryptString(cur.getAudiosUsPathSize()));
			cur.setBookEnContent(decryptString(cur.getBookEnContent()));
			cur.setBookUsContent(decryptString(cur.getBookUsContent()));
			cur.setVideosPath(decryptString(cur.getVideosPath()));
			cur.setWords(decryptString(cur.getWords()));
			cur.setExercise(decryptString(cur.getExercise()));
			cur.setExplain(decryptString(cur.getExplain()));
		} catch (RuntimeException e) {
			// Only a decrypt failure triggers the rebuild: app config is cleared and the
			// Curriculum table is dropped and recreated empty. Any runtime error here, rebuild or
			// not, makes the method return null.
			if(e.getMessage().startsWith("can not decrypt string")){
				//重新创建Curriculum表 1、清理AppConfig数据。2、删除表。3、重新创建表
				AppConfigUtils.removeAppConfig(ExApplication.Get());
				SQLiteDatabase cur_db = openDatabase();
				cur_db.execSQL("DROP TABLE IF EXISTS Curriculum;");
				cur_db.execSQL(SQL.GetCurriculumCreateSQL());
			}
			return null;
		}
		return cur;
	}
	/*-----------------------------------------密文范例-------------------------------------------------*/
	
	public Curriculum _findByCurNumber(String bookNumber,String curNumber){
		synchronized (lock) {
			Cursor c = null;
			try {
				openDatabase();
				c = db.rawQuery("select * from Curriculum where bookNumber=? and curNumber=?", new String[]{bookNumber,curNumber});
				Curriculum result = null;
				if(c.moveToNext()) {
					final Curriculum cur = new Curriculum();
					cur.setId(c.getInt(c.getColumnIndex("id")));
					cur.setAudiosEnPath(c.getString(c.getColumnIndex("audiosEnPath")));
					cur.setAudiosEnPathSize(c.getString(c.getColumnIndex("audiosEnPathSize")));
					cur.setAudiosUsPath(c.getString(c.getColumnIndex("audiosUsPath")));
					cur.setAudiosUsPathSize(c.getString(c.getColumnIndex("audiosUsPathSize")));
					cur.setBookNumber(c.getString(c.getColumnIndex("bookNumber")));
					cur.setCurNumber(c.getString(c.getColumnIndex("curNumber")));
					cur.setBookEnContent(c.getString(c.getColumnIndex("bookEnContent")));
					cur.setBookUsContent(c.getString(c.getColumnIndex("bookUsContent")));
					cur.setPicsPath(c.getString(c.getColumnIndex("picsPath")));
					cur.setVideosPath(c.getString(c.getColumnIndex("videosPath")));
					cur.setWords(c.getString(c.getColumnIndex("words")));
					cur.setExplain(c.getString(c.getColumnIndex("explain")));
					cur.setExercise(c.getString(c.getColumnIndex("exercise")));
					// storeTime holds epoch milliseconds as text; a NULL or non-numeric value
					// throws NumberFormatException here.
					cur.setStoreTime(new Date(Long.valueOf(c.getString(c.getColumnIndex("storeTime")))));
					// Null when decryption failed, in which case the table has already been
					// rebuilt.
					result = decryptFields(cur);
				}
				return result;
			} finally {
				if(c != null){
					c.close();
				}
			}
		}
	}
	
	public Curriculum findByBookContent(BookContent bookContent){
		Curriculum result = null;
		try{
			final String curNumber = bookContent.getCurNumber();
			final String bookNumber = bookContent.getBookNumber();
			// Both numbers must be non-empty. Any exception, such as a bad storeTime, is printed
			// and leaves the result null.
			if(StringUtil.isNotEmpty(curNumber) && StringUtil.isNotEmpty(bookNumber)){
				result = _findByCurNumber(bookNumber, curNumber);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	public Curriculum findByCurNumber(String bookNumber,String curNumber,Handler handler) {
		synchronized (lock) {
			final Curriculum result = _findByCurNumber(bookNumber,curNumber);
			// A missing or undecryptable row becomes a NullPointerException whose message names
			// both numbers.
			if (result == null) {
				throw new NullPointerException("the bookNumber[" + bookNumber + "] and curNumber[" + curNumber + "] has not book data.");
			}
			return result;
		}
	}
	
	public Curriculum getTestCurriculum() {
		// Builds an in-memory record for book 1 lesson 1 with empty content and the current time;
		// nothing is read or stored.
		final Curriculum result = new Curriculum();
		result.setId(1);
		result.setAudiosEnPath("");
		result.setAudiosUsPath("");
		result.setBookNumber("1");
		result.setCurNumber("1");
		result.setBookEnContent("");
		result.setBookUsContent("");
		result.setPicsPath("");
		result.setVideosPath("");
		result.setWords("");
		result.setStoreTime(new Date());
		return result;
	}
	
	public boolean hasData() {
		synchronized (lock) {
			boolean result = false;
			Cursor c = null;
			try {
				// A missing table counts as no data, and any exception also leaves the result
				// false.
				if(!isTableExist("Curriculum")){
					return false;
				}
				openDatabase();
				c = db.rawQuery("select count(id) from Curriculum", new String[]{});
				final int count = cursorToNumber(c);
				if (count > 0) {
					result = true;
				}
			} catch (Exception e) {
				
			} finally {
				if (c != null) {
					c.close();
				}
			}
			return result;
		}
	}
	
	public void installRemoteText(String text){
		ArrayList<Curriculum> cus = RemoteAccess.covertToCurs(text);
		for(Curriculum cur : cus){
			saveOrUpdateByCurNumber(cur);
			// Flags the cached BookContent entry as having text so lists reflect it without a
			// reload; pairs not yet cached are ignored.
			BookContentDao.Get().markTextExist(cur.getBookNumber(), cur.getCurNumber(), true);
		}
	}
	/**
	 * 在新线程中执行同步任务
	 */
	public void newThreadInstall(int bookNumber, int min ,int max, Handler handler){
		// Starts a plain thread running CurriculumSyncTask with this DAO, the book number, the
		// range and the handler, and returns without waiting.
		Thread downTask = new Thread(new CurriculumSyncTask(this,bookNumber,min,max,handler));
		downTask.start();
	}
	
	public void saveOrUpdateByCurNumber(Curriculum cur) {
		synchronized (lock) {
			final String bookNumber = cur.getBookNumber();
			final String curNumber = cur.getCurNumber();
			// Records missing either number are skipped without any write.
			if(curNumber != null && bookNumber != null){
				openDatabase();
				db.beginTransaction();
				// The transaction spans the lookup and the write, so under lock the existence
				// check and the insert or update happen as one unit.
				final Cursor c = db.query(cur.getTableName(), new String[]{"id"},"bookNumber=? and curNumber=?", new String[]{bookNumber,curNumber}, null, null, null);
				if (c.moveToNext()) {
					// The existing id is copied onto the record before update, so the stored row
					// keeps its id.
					cur.setId(c.getInt(0));
					super.update(encryptFields(cur));
				} else {
					super.save(encryptFields(cur));
				}
				c.close();
				// Reached only when no exception was thrown, so endTransaction commits; an
				// exception leaves the transaction open.
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		}
	}

}
