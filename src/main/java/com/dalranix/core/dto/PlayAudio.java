/*
 * Carries one audio item between components as a Parcelable: three strings are written and read
 * back in a fixed order, and the lyric text is stored raw and only turned into timed lines when
 * getLrcSentences is called.
 */
package com.dalranix.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalranix.xgn_en.sqlite.domain.Curriculum;

import java.util.ArrayList;
import java.util.List;

/**
 * An audio of the player's list: its title, local file and lyric text (lines "time|English|translation").
 */
public class PlayAudio implements Parcelable {
	private String display;
	private String lrcContent;
	private String localPath;

	/**
	 * Android looks up this CREATOR field by name to rebuild a PlayAudio from a Parcel.
	 */
	public static final Parcelable.Creator<PlayAudio> CREATOR = new PlayAudioCreator();

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setLrcContent(String lrcContent) {
		this.lrcContent = lrcContent;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	/**
	 * The lyric's timed lines (LrcSentence), read as a lesson's text is read.
	 */
	public List getLrcSentences() {
		// No lyric gives an empty list, never null.
		if (lrcContent == null) {
			return new ArrayList();
		}
		// Reuses Curriculum's parsing by handing it the lyric as its English content; each call
		// parses the text anew.
		Curriculum text = new Curriculum();
		text.setBookEnContent(lrcContent);
		return text.getBookEnSentences();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order display, lrcContent, localPath must match createFromParcel exactly, or the
		// fields come back swapped.
		out.writeString(display);
		out.writeString(lrcContent);
		out.writeString(localPath);
	}

	static final class PlayAudioCreator implements Parcelable.Creator<PlayAudio> {
		@Override
		public PlayAudio createFromParcel(Parcel in) {
			PlayAudio audio = new PlayAudio();
			audio.display = in.readString();
			audio.lrcContent = in.readString();
			audio.localPath = in.readString();
			return audio;
		}

		@Override
		public PlayAudio[] newArray(int size) {
			return new PlayAudio[size];
		}
	}
}
