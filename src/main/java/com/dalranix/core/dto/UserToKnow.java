/*
 * Holds one notice as RemoteAccess.findUserToKnow builds it: an id, a show count, a title and
 * body, and three text-and-uri button pairs, of which hasBtnTwo and hasBtnThree judge the second
 * and third present by their text alone.
 */
package com.dalranix.core.dto;

import com.dalranix.core.utils.StringUtil;

/**
 * A notice from the server shown to the user in a dialog of up to three buttons; each button
 * opens its uri (or a "toAction://" action). A notice is shown again until its show count is
 * reached.
 */
public class UserToKnow {
	/**
	 * Sent back to the server as lastId when asking for the next notice.
	 */
	private int id;
	private int showCount;
	private String title;
	private String content;
	/**
	 * RemoteAccess gives button one an empty text when the reply lacks it, while the second and
	 * third texts and every uri stay null.
	 */
	private String btnOneText;
	private String btnOneUri;
	private String btnTwoText;
	private String btnTwoUri;
	private String btnThreeText;
	private String btnThreeUri;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBtnOneText() {
		return btnOneText;
	}

	public void setBtnOneText(String btnOneText) {
		this.btnOneText = btnOneText;
	}

	public String getBtnOneUri() {
		return btnOneUri;
	}

	public void setBtnOneUri(String btnOneUri) {
		this.btnOneUri = btnOneUri;
	}

	public String getBtnTwoText() {
		return btnTwoText;
	}

	public void setBtnTwoText(String btnTwoText) {
		this.btnTwoText = btnTwoText;
	}

	public String getBtnTwoUri() {
		return btnTwoUri;
	}

	public void setBtnTwoUri(String btnTwoUri) {
		this.btnTwoUri = btnTwoUri;
	}

	public String getBtnThreeText() {
		return btnThreeText;
	}

	public void setBtnThreeText(String btnThreeText) {
		this.btnThreeText = btnThreeText;
	}

	public String getBtnThreeUri() {
		return btnThreeUri;
	}

	public void setBtnThreeUri(String btnThreeUri) {
		this.btnThreeUri = btnThreeUri;
	}

	/** A button is there when it has a text. */
	public boolean hasBtnTwo() {
		return StringUtil.isNotEmpty(btnTwoText);
	}

	/**
	 * Same rule as hasBtnTwo: a uri with no text does not make the button count.
	 */
	public boolean hasBtnThree() {
		return StringUtil.isNotEmpty(btnThreeText);
	}
}
