/*
 * Base for records kept through BaseDBInterface: subclasses turn the raw column-to-string map in
 * values into fields via populate and supply their table DDL and row values.
 */
package com.dalranix.core.db;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.List;

public abstract class Dto{
	public int id;
	protected HashMap<String, String> values = new HashMap<String, String>();
	public Dto(){
		
	}
	public Dto(HashMap values) {
		this.values.putAll(values);
	}
	public List getExcludeStoreType(){
		return null;
	}
	protected abstract Dto populate();
	protected abstract String getCreateTableSql();
	protected abstract ContentValues getContentValues();
}
