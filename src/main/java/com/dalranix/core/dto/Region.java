/*
 * Maps a region row between a string map, the Region table and ContentValues through the populate,
 * getCreateTableSql and getContentValues overrides of Dto.
 */
package com.dalranix.core.dto;

import android.content.ContentValues;

import com.dalranix.core.db.Dto;

import java.util.HashMap;

/**
 * An administrative region (province, city, area) with its parent's id.
 */
public class Region extends Dto {
	public int pid;
	public String title;
	public String pinyin;

	public Region() {
	}

	public Region(HashMap values) {
		super(values);
	}

	@Override
	protected Dto populate() {
		if (values != null) {
			// Integer.valueOf throws NumberFormatException when id or pid is not a number.
			id = Integer.valueOf(values.get("id"));
			// A top-level region has no parent.
			String parentId = values.get("pid");
			pid = parentId == null ? 0 : Integer.valueOf(parentId);
			title = values.get("title");
			pinyin = values.get("pinyin");
			// The map is cleared and dropped after use, so a second populate changes nothing.
			values.clear();
			values = null;
		}
		return this;
	}

	@Override
	protected String getCreateTableSql() {
		return "create table " + getClass().getSimpleName()
				+ " (id integer PRIMARY KEY AUTOINCREMENT NOT NULL,pid integer,title text,pinyin text);";
	}

	@Override
	protected ContentValues getContentValues() {
		// id is left out so the AUTOINCREMENT key is assigned on insert.
		ContentValues cv = new ContentValues();
		cv.put("pid", pid);
		cv.put("title", title);
		cv.put("pinyin", pinyin);
		return cv;
	}
}
