/*
 * Builds a SQL where clause from a domain's unique keys. Each key's value is taken from its
 * content values and written inline as key=value, with the pairs joined by " and ".
 */
package com.dalranix.xgn_en.sqlite;

import android.content.ContentValues;

import com.dalranix.xgn_en.sqlite.domain.Domain;

import java.util.Iterator;
import java.util.List;

public class DatabaseUtil {

	public static String GetWhere(Domain domain) {
		StringBuilder whereSQL = new StringBuilder();
		final ContentValues contentValues = domain.getContentValues();
		final List arrayList = domain.getUniqueKeys();
		Iterator iterator = arrayList.iterator();
		while(iterator.hasNext()) {
			final String key = (String) iterator.next();
			whereSQL.append(key).append("=").append(contentValues.get(key)).append(" and ");
		}
		
		final String where = whereSQL.toString();
		// Drops the trailing separator, so keys a and b holding 1 and 2 turn "a=1 and b=2 and "
		// into "a=1 and b=2". With no keys the loop never runs and an empty string is returned.
		if(where.endsWith(" and ")) {
			return where.substring(0, where.length() -  " and ".length());
		}
		return where;
	}
	
}
