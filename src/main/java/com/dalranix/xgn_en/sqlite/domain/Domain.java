/*
 * Base for rows the SQLite DAOs persist. Subclasses supply the table name, column values and key
 * column, and getUniqueKeys wraps that single key in a new one-element list.
 */
package com.dalranix.xgn_en.sqlite.domain;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class Domain implements Serializable {
	public List getUniqueKeys() {
		List list = new ArrayList();
		list.add(getUniqueKey());
		return list;
	}

	public abstract ContentValues getContentValues();

	public abstract String getTableName();

	public abstract String getUniqueKey();
}
