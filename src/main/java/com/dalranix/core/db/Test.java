/*
 * Sample record with an autoincrement id and one text column.
 */
package com.dalranix.core.db;

import android.content.ContentValues;

public class Test extends Dto {
	public String test="dddddd";
	@Override
	protected Dto populate() {
		// Concatenation turns a missing id into "null", which Integer.valueOf rejects with
		// NumberFormatException; "7" gives 7.
		id=Integer.valueOf(""+values.get("id"));
		test=values.get("test").toString();
		values.clear();
		// After this a second populate call throws NullPointerException.
		values=null;
		return this;
	}

	@Override
	protected String getCreateTableSql() {
		return "create table "+getClass().getSimpleName()+" (id integer PRIMARY KEY AUTOINCREMENT NOT NULL,test text);";
	}

	@Override
	protected ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("id", this.id);
		cv.put("test", this.test);
		return cv;
	}

}
