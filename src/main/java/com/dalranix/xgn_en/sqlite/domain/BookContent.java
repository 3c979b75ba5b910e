/*
 * Holds one entry of the lesson index: book number, lesson number, title and translation. It is
 * stored in the BookContent table, keyed by the id column, through the Domain contract. Four
 * availability flags live only in memory, because getContentValues leaves them out, so they must
 * be set again after each load. toString gives a lowercased title and translation pair. clone
 * gives an independent copy because every field is either a primitive or an immutable String.
 */
package com.dalranix.xgn_en.sqlite.domain;

import android.content.ContentValues;

public class BookContent extends Domain implements Cloneable {
	/**
	 * Defaults to 0, and getContentValues always writes it, so a fresh object is written with id 0
	 * unless setId is called first.
	 */
	private int id;
	// 册
	private String bookNumber;
	// 课
	private String curNumber;
	// 标题
	private String title;
	// 标题翻译
	private String translation;

	/**
	 * Text is assumed present by default, while the English audio, US audio and video marks start
	 * false.
	 */
	private boolean hasText = true;
	private boolean hasAudioEnMark = false;
	private boolean hasAudioUsMark = false;
	private boolean hasVideoMark = false;
	
	public BookContent() {

	}

	public BookContent(String title, String translation) {
		this.title = title;
		this.translation = translation;
	}

	public BookContent(String bookNumber, String curNumber, String title, String translation) {
		this.bookNumber = bookNumber;
		this.curNumber = curNumber;
		this.title = title;
		this.translation = translation;
	}

	/**
	 * A shallow copy is enough here because all fields are primitives or Strings. The null branch
	 * is unreachable, since the class implements Cloneable.
	 */
	public BookContent clone() {
		BookContent bookContent = null;
		try {
			bookContent = (BookContent) super.clone();
		} catch (CloneNotSupportedException ex) { // should never happen
			ex.printStackTrace();
		}
		return bookContent;
	}

	/**
	 * For book "1" and lesson "5" this gives "/sdcard/.xgn/mp3/en/1_5.mp3". If a number is null,
	 * the literal text "null" appears in the path.
	 */
	public String getAudiosEnLocalPath() {
		StringBuilder sb = new StringBuilder();
		sb.append("/sdcard/.xgn/mp3/en/").append(bookNumber).append("_").append(curNumber).append(".mp3");
		return sb.toString();
	}

	public String getAudiosUsLocalPath() {
		StringBuilder sb = new StringBuilder();
		sb.append("/sdcard/.xgn/mp3/us/").append(bookNumber).append("_").append(curNumber).append(".mp3");
		return sb.toString();
	}

	public String getBookNumber() {
		return this.bookNumber;
	}

	/**
	 * Only the five columns are written; the hasText and media flags are never persisted from
	 * here.
	 */
	public ContentValues getContentValues() {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("id", Integer.valueOf(id));
		contentvalues.put("bookNumber", bookNumber);
		contentvalues.put("curNumber", curNumber);
		contentvalues.put("title", title);
		contentvalues.put("translation", translation);
		return contentvalues;
	}

	public String getCurNumber() {
		return this.curNumber;
	}

	public int getId() {
		return this.id;
	}

	public String getTableName() {
		return "BookContent";
	}

	public String getTitle() {
		return title;
	}

	public String getTranslation() {
		return translation;
	}

	/**
	 * Names the id column as the single key that Domain.getUniqueKeys wraps in a list.
	 */
	public String getUniqueKey() {
		return "id";
	}

	public boolean isHasAudioEnMark() {
		return hasAudioEnMark;
	}

	public boolean isHasAudioUsMark() {
		return hasAudioUsMark;
	}

	public boolean isHasText() {
		return hasText;
	}

	public boolean isHasVideoMark() {
		return hasVideoMark;
	}

	public void setBookNumber(String bookNumber) {
		this.bookNumber = bookNumber;
	}

	public void setCurNumber(String curNumber) {
		this.curNumber = curNumber;
	}

	public void setHasAudioEnMark(boolean hasAudioEnMark) {
		this.hasAudioEnMark = hasAudioEnMark;
	}

	public void setHasAudioUsMark(boolean hasAudioUsMark) {
		this.hasAudioUsMark = hasAudioUsMark;
	}

	public void setHasText(boolean hasText) {
		this.hasText = hasText;
	}

	public void setHasVideoMark(boolean hasVideoMark) {
		this.hasVideoMark = hasVideoMark;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}
	
	@Override
	public String toString() {
		// Title and translation must both be set, since each is lowercased. Objects built with the
		// no-arg constructor throw NullPointerException here.
		return title.toLowerCase() + " " + translation.toLowerCase();
	}
}
