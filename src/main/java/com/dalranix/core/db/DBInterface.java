/*
 * Every operation holds BaseDBInterface's lock and first makes sure the class's table exists.
 * Reads go through query, which builds one HashMap per row, makes the Dto with newDto and calls
 * populate. Writes take getContentValues with id removed. Table names come from getSimpleName, so
 * two Dto classes with the same simple name share a table.
 */
package com.dalranix.core.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stores Dto objects in the table named after their class (made when first used). Rows are read
 * as text into Dto.values and turned into fields by populate().
 */
public class DBInterface extends BaseDBInterface {
	/**
	 * A Dto of the class holding the row: through its (HashMap) constructor where it has one,
	 * else its no-arg constructor.
	 */
	private static <T extends Dto> T newDto(Class<T> clazz, HashMap<String, String> row) {
		// getConstructor finds only a public (HashMap) constructor; otherwise the public no-arg
		// constructor is used and the row is copied into values. Any failure becomes a
		// RuntimeException naming the class.
		try {
			try {
				return clazz.getConstructor(HashMap.class).newInstance(row);
			} catch (NoSuchMethodException e) {
				T dto = clazz.newInstance();
				dto.values.putAll(row);
				return dto;
			}
		} catch (Exception e) {
			throw new RuntimeException("can not create " + clazz.getName(), e);
		}
	}

	private static String table(Class<? extends Dto> clazz) {
		// The empty Dto exists only to let checkAndCreateTable build the table.
		checkAndCreateTable(newDto(clazz, new HashMap<String, String>()));
		return clazz.getSimpleName();
	}

	private static <T extends Dto> List<T> query(Class<T> clazz, String sql, String[] args) {
		synchronized (lock) {
			table(clazz);
			List<T> list = new ArrayList<T>();
			Cursor cursor = openDatabase().rawQuery(sql, args);
			try {
				while (cursor.moveToNext()) {
					HashMap<String, String> row = new HashMap<String, String>();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						// Every column is read as text, whatever its type; populate does the
						// converting.
						row.put(cursor.getColumnName(i), cursor.getString(i));
					}
					T dto = newDto(clazz, row);
					dto.populate();
					list.add(dto);
				}
			} finally {
				// The cursor is closed even when newDto or populate throws.
				cursor.close();
			}
			return list;
		}
	}

	private static <T extends Dto> T first(List<T> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Inserts the Dto as a new row and sets its id.
	 */
	public static long insert(Dto dto) {
		synchronized (lock) {
			checkAndCreateTable(dto);
			String table = dto.getClass().getSimpleName();
			ContentValues cv = dto.getContentValues();
			// id is left out so the database gives the new row its id.
			cv.remove("id");
			long id = openDatabase().insert(table, null, cv);
			// SQLiteDatabase.insert returns -1 on failure, and dto.id then becomes -1.
			dto.id = (int) id;
			return id;
		}
	}

	/**
	 * When the row of the highest id equals the Dto, that row takes its values; else the Dto is
	 * inserted.
	 */
	public static void insertWithoutEqualsMaxId(Dto dto) {
		synchronized (lock) {
			// readByMaxId, update and insert take the same lock again, which Java monitors allow
			// on the same thread.
			Dto last = readByMaxId(dto.getClass());
			// When the latest row equals the Dto by Dto.equals, that row is refreshed instead of a
			// duplicate being added; any older equal rows are not checked.
			if (null != last && last.equals(dto)) {
				update(dto, last.id);
				dto.id = last.id;
			} else {
				insert(dto);
			}
		}
	}

	public static int update(Dto dto, int id) {
		synchronized (lock) {
			checkAndCreateTable(dto);
			String table = dto.getClass().getSimpleName();
			ContentValues cv = dto.getContentValues();
			cv.remove("id");
			// Returns the number of rows changed, so 0 means no row has this id.
			return openDatabase().update(table, cv, "id = ?", new String[] { String.valueOf(id) });
		}
	}

	public static int delete(Class<? extends Dto> clazz, int id) {
		synchronized (lock) {
			return openDatabase().delete(table(clazz), "id = ?", new String[] { String.valueOf(id) });
		}
	}

	public static int deleteAll(Class<? extends Dto> clazz) {
		synchronized (lock) {
			// The "1" clause makes SQLite report how many rows it removed.
			return openDatabase().delete(table(clazz), "1", null);
		}
	}

	public static int deleteByMinId(Class<? extends Dto> clazz) {
		synchronized (lock) {
			String table = table(clazz);
			// Removes the oldest row; an empty table removes nothing and returns 0.
			return openDatabase().delete(table, "id = (select min(id) from " + table + ")", null);
		}
	}

	public static int getRowCount(Class<? extends Dto> clazz) {
		synchronized (lock) {
			Cursor cursor = openDatabase().rawQuery("select count(*) from " + table(clazz), null);
			try {
				return cursor.moveToFirst() ? cursor.getInt(0) : 0;
			} finally {
				cursor.close();
			}
		}
	}

	/**
	 * The rows a whole select statement on the class's table gives.
	 */
	public static <T extends Dto> List<T> read(Class<T> clazz, String sql, String[] args) {
		// sql must read from the class's table, and its columns become the Dto's values.
		return query(clazz, sql, args);
	}

	public static <T extends Dto> T read(Class<T> clazz, int id) {
		// null when no row has this id.
		return first(query(clazz, "select * from " + table(clazz) + " where id = ?",
				new String[] { String.valueOf(id) }));
	}

	public static <T extends Dto> List<T> readAll(Class<T> clazz) {
		return query(clazz, "select * from " + table(clazz) + " order by id", null);
	}

	public static <T extends Dto> T readByMaxId(Class<T> clazz) {
		// null when the table is empty.
		return first(query(clazz, "select * from " + table(clazz) + " order by id desc limit 1", null));
	}

	/**
	 * The rows matching the where clause (without "where"), its ? taking args in order.
	 */
	public static <T extends Dto> List<T> readByWhere(Class<T> clazz, String where, String... args) {
		// where goes in as written, so readByWhere(History.class, "title = ?", "x") runs "select *
		// from History where title = ? order by id" with "x" bound.
		return query(clazz, "select * from " + table(clazz) + " where " + where + " order by id", args);
	}
}
