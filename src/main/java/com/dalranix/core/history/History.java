/*
 * Persistent record of a screen to return to: a name, an activity class, a save time and a map of
 * primitive-typed extras, kept as one row through the Dto base. getContentValues flattens the map
 * into one text column, one key=[type][value] line per entry, escaping with the four token
 * constants. populate reverses that when a row arrives through the HashMap constructor.
 * putDataToIntent copies the restored map onto an Intent so the recorded activity can be
 * relaunched with the same extras.
 */
package com.dalranix.core.history;

import android.content.ContentValues;
import android.content.Intent;

import com.dalranix.core.db.Dto;

import java.util.HashMap;
import java.util.Iterator;

public class History extends Dto {
	/**
	 * dy replaces "=" and hh a newline in stored values, and both are undone in keys and values on
	 * read; zzkh and yzkh replace "[" and "]" in a value's text and are undone only for strings.
	 */
	public static final String dy = "#dy!";
	public static final String hh = "#hh!";
	public static final String yzkh = "#yzkh!";
	public static final String zzkh = "#zzkh!";

	public String name;
	public Class clazz;
	public long saveTime;

	/**
	 * Keys are Strings; values must be null or a boxed String, Boolean, Character, Float, Double,
	 * Integer, Byte, Long or Short, or saving throws.
	 */
	public HashMap datas = new HashMap();

	public History() {
	}

	public History(HashMap values) {
		super(values);
	}

	@Override
	protected final Dto populate() {
		try {
			// Runs only while values holds a row; values is cleared and nulled at the end, so a
			// later call returns this unchanged. If the clazz class cannot be loaded, the catch
			// below leaves saveTime and datas unset and keeps values.
			if (null != values) {
				id = Integer.valueOf(values.get("id"));
				name = values.get("name");
				clazz = Class.forName(values.get("clazz").trim());
				saveTime = Long.valueOf(values.get("saveTime"));
				String datasString = values.get("datas");
				if (null == datasString)
					datasString = "";
				// An empty or missing datas string yields one empty piece, which has no "=" and is
				// skipped.
				for (String keyAndValueString : datasString.split("\n")) {
					if (!keyAndValueString.contains("="))
						continue;
					// Splits at the first "=" before unescaping, so an escaped "=" inside the
					// value stays in the value.
					String key = keyAndValueString.substring(0, keyAndValueString.indexOf("=")).replace(dy, "=").replace(hh, "\n");
					String valueString = keyAndValueString.substring(keyAndValueString.indexOf("=") + 1).replace(dy, "=").replace(hh, "\n");
					Object value = null;
					// NULL is checked first because a null is written bare, without tags. Each
					// prefix branch skips the tag plus the opening bracket and drops the closing
					// one: "[int][42]" gives substring(6, 8), which is "42".
					if ("NULL".equals(valueString))
						value = null;
					else if (valueString.startsWith("[string]"))
						value = valueString.substring(8 + 1, valueString.length() - 1).replace(zzkh, "[").replace(yzkh, "]");
					else if (valueString.startsWith("[boolean]"))
						value = Boolean.valueOf(valueString.substring(9 + 1, valueString.length() - 1));
					else if (valueString.startsWith("[char]"))
						value = valueString.substring(6 + 1, valueString.length() - 1).charAt(0);
					else if (valueString.startsWith("[float]"))
						value = Float.valueOf(valueString.substring(7 + 1, valueString.length() - 1));
					else if (valueString.startsWith("[double]"))
						value = Double.valueOf(valueString.substring(8 + 1, valueString.length() - 1));
					else if (valueString.startsWith("[int]"))
						value = Integer.valueOf(valueString.substring(5 + 1, valueString.length() - 1));
					else if (valueString.startsWith("[byte]"))
						value = Byte.valueOf(valueString.substring(6 + 1, valueString.length() - 1));
					else if (valueString.startsWith("[long]"))
						value = Long.valueOf(valueString.substring(6 + 1, valueString.length() - 1));
					else if (valueString.startsWith("[short]"))
						value = Short.valueOf(valueString.substring(7 + 1, valueString.length() - 1));
					else
						throw new RuntimeException("cannot format value[" + valueString + "]");
					datas.put(key, value);
				}
				values.clear();
				values = null;
			}
		} catch (ClassNotFoundException e) {
		}
		return this;
	}

	@Override
	protected final String getCreateTableSql() {
		String modleName = getClass().getSimpleName();
		// The table is named after the runtime simple class name; id is generated by the database,
		// so getContentValues never puts it.
		String creatSql = "create table " + modleName + " (id integer PRIMARY KEY AUTOINCREMENT NOT NULL"
				// properties
				+ ",name varchar(200) "// 200 -> name
				+ ",clazz varchar(300) "// 300 -> clazz
				+ ",datas text"// no limit -> datas
				+ ",saveTime varchar(15)" + ");";
		return creatSql;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof History)) {
			return false;
		}
		History that = (History) o;
		// Equality and hashCode use name only, so two records with the same name are equal
		// whatever their class, data or time.
		return (null != name ? name.equals(that.name) : null == that.name);
	}

	@Override
	protected ContentValues getContentValues() {
		ContentValues r = new ContentValues();
		r.put("name", name);
		// clazz must be set before saving.
		r.put("clazz", clazz.getName());
		StringBuilder b = new StringBuilder();
		for (Iterator iterator = datas.keySet().iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			Object value = datas.get(key);
			String valueString = null;
			String valueType = null;
			if (null == value)
				valueString = "NULL";
			else {
				// Brackets are escaped before wrapping, e.g. string "a]b" becomes
				// "[string][a#yzkh!b]".
				valueString = value.toString().replace("[", zzkh).replace("]", yzkh);
				if (value instanceof String)
					valueType = "string";
				else if (value instanceof Boolean)
					valueType = "boolean";
				else if (value instanceof Character)
					valueType = "char";
				else if (value instanceof Float)
					valueType = "float";
				else if (value instanceof Double)
					valueType = "double";
				else if (value instanceof Integer)
					valueType = "int";
				else if (value instanceof Byte)
					valueType = "byte";
				else if (value instanceof Long)
					valueType = "long";
				else if (value instanceof Short)
					valueType = "short";
				else {
					throw new RuntimeException("not support type[" + value.getClass().getName() + "] for store");
				}
				valueString = '[' + valueType + ']' + '[' + valueString + ']';
			}
			// Runs on the whole wrapped text, so Integer 5 under key page is written as the line
			// page=[int][5].
			valueString = valueString.replace("\n", hh).replace("=", dy);
			b.append(key).append("=").append(valueString).append("\n");
		}
		r.put("datas", b.toString());
		// Stamps the current time on the first save only and writes it back to the field; a
		// positive saveTime, such as one loaded by populate, is kept.
		if (0l >= saveTime)
			saveTime = System.currentTimeMillis();
		r.put("saveTime", String.valueOf(saveTime));
		return r;
	}

	@Override
	public int hashCode() {
		return null != name ? name.hashCode() : 0;
	}

	public void putDataToIntent(Intent intent) {
		for (Iterator iterator = datas.keySet().iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			Object value = datas.get(key);
			// Null values and other types are skipped; each cast unboxes into the matching
			// primitive putExtra overload.
			if (value instanceof String)
				intent.putExtra(key, (String) value);
			else if (value instanceof Boolean)
				intent.putExtra(key, (Boolean) value);
			else if (value instanceof Character)
				intent.putExtra(key, (Character) value);
			else if (value instanceof Float)
				intent.putExtra(key, (Float) value);
			else if (value instanceof Double)
				intent.putExtra(key, (Double) value);
			else if (value instanceof Integer)
				intent.putExtra(key, (Integer) value);
			else if (value instanceof Byte)
				intent.putExtra(key, (Byte) value);
			else if (value instanceof Long)
				intent.putExtra(key, (Long) value);
			else if (value instanceof Short)
				intent.putExtra(key, (Short) value);
		}
	}
}
