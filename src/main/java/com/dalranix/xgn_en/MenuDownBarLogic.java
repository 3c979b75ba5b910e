/*
 * Manages the audio download bar of the book screen. onCreate binds the views, and it must run
 * before afterGetCurriculum, which shows the bar with its size and a download listener only when
 * no audio file exists. The progress, success and hide calls then update or remove the bar.
 */
package com.dalranix.xgn_en;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalranix.core.activity.BaseActivityLogic;

/*
 * 下载按钮逻辑类
 */
public class MenuDownBarLogic extends BaseActivityLogic {
	private TextView downloadButton;
	private View downloadPanel;
	private ImageView iconView;
	private SeekBar progressBar;
	private TextView sizeText;
	private TextView titleText;
	MenuBookActivity bookActivity;
	public MenuDownBarLogic(MenuBookActivity activity) {
		super(activity);
		this.bookActivity=activity;
	}
	public MenuDownBarLogic(MenuBookActivity activity,Bundle savedInstanceState) {
		super(activity,savedInstanceState);
		this.bookActivity=activity;
	}

	/**
	 * Also called again by onYinzhongChanged, so the panel follows the current audio state; each
	 * call sets a fresh click listener.
	 */
	public void afterGetCurriculum() {
		// ------------ download panel begins ------------
		if (this.bookActivity.hasAudioFile()) {
			this.downloadPanel.setVisibility(View.GONE);
		} else {
			this.downloadPanel.setVisibility(View.VISIBLE);
			this.sizeText.setText("大小 " + this.bookActivity.getMp3Size() + "MB");
			this.downloadButton.setOnClickListener(new MenuDownBarDownloadClickListener(this));
		}
		// ------------ download panel ends ------------
	}

	public void downloadMp3Ing() {
		this.downloadButton.setText("下载中");
	}

	public void hideView(){
		this.downloadPanel.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.downloadPanel = findViewById(R.id.menubookactivity_downloadbarpanel);
		this.progressBar = (SeekBar) findViewById(R.id.menubookactivity_downloadprogressbeen);
		this.downloadPanel = findViewById(R.id.menubookactivity_downloadbarpanel);
		this.iconView = (ImageView) findViewById(R.id.menubookactivity_downloadbaricon);
		this.titleText = (TextView) findViewById(R.id.menubookactivity_downloadbartext);
		this.sizeText = (TextView) findViewById(R.id.menubookactivity_downloadbarsize);
		this.downloadButton = (TextView) findViewById(R.id.menubookactivity_downloadbartextbutton);
		this.progressBar.setOnFocusChangeListener(null);
	}

	/**
	 * The progress is length scaled by 200 over size: size 1000 and length 250 set the bar to 50.
	 */
	public void onDownProgress(long size, long length) {
		float progress = (float) (length * (200.00f / size));
		this.progressBar.setProgress((int) progress);
	}

	/**
	 * Hides the bar and restores the button label that downloadMp3Ing replaced.
	 */
	public void onDownSuccess() {
		downloadPanel.setVisibility(View.GONE);
		downloadButton.setText("下载");
	}

	public void onYinzhongChanged() {
		this.afterGetCurriculum();
	}

}
