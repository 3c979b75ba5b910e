/*
 * Full-screen player screen. It builds a video view plus a controller bar, a title bar and a
 * volume panel held in PopupWindows, fills the shared static playList, and wires each control to a
 * small listener class that calls back into this activity. initVideo starts a ParseVideoRunnable
 * thread and then either requests a video ad or marks adDone and plays currentFile at once.
 * Controller hiding is timed with the FADE_OUT message on handler, which is removed and re-posted
 * around interaction and configuration changes.
 */
package com.dalranix.xgn_en.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cooguo.advideo.VideoAdsListener;
import com.cooguo.advideo.VideoAdsView;
import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.ad.RalrorixAdViewHandler;
import com.dalranix.xgn_en.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;

/**
 * VideoPlayer
 * 
 */
public class VideoPlayerActivity extends ExActivity{

	/**
	 * Index into playList of the picked file; set to -1 in onCreate and updated in
	 * onActivityResult.
	 */
	static int currentIndex;
	/**
	 * Static and reached from the listener classes; in onCreate the longer of the /sdcard/ scan
	 * and the media-store query is kept, and onDestroy clears it.
	 */
	public static LinkedList playList = new LinkedList();
	/* Screen size */
	static int screenWidth = 0;
	static int screenHeight = 0;
	/**
	 * Controller bar height, a quarter of the screen height, for example 800 gives 200; recomputed
	 * by readScreenSize.
	 */
	static int controlsHeight = 0;
	View adLayout;
	VideoAdsView adView;

	/**
	 * Playback position saved in onPause and sought back to in onResume.
	 */
	private int savedPosition;

	/* VideoView Widget */
	VideoView videoView = null;
	SeekBar progressBar = null;
	TextView titleText = null;
	TextView timeText = null;
	private GestureDetector gestureDetector = null;
	AudioManager audioManager = null;
	int maxVolume = 0;
	int currentVolume = 0;

	/* Control buttons and corresponding listener */
	private ImageButton rewindButton = null;
	private ImageButton fastForwardButton = null;
	ImageButton playPauseButton = null;
	private ImageButton stopButton = null;
	ImageButton volumeButton = null;
	private View controlPanel = null;
	PopupWindow controlsPopup = null;
	private SoundView volumeView = null;
	PopupWindow volumePopup = null;
	private View titleLayout = null;
	PopupWindow titlePopup = null;
	
	/**
	 * Starts true; onConfigurationChanged relays out the popups only while this is set.
	 */
	boolean controlsShowing = true;
	boolean paused = false;
	boolean titleBarHidden = false; // visibility of title bar
	boolean muted = false;
	boolean volumeShowing = false;

	/* System Message ID */
	/**
	 * Hide the ControlPanel
	 */
	static final int FADE_OUT = 1;

	/**
	 * FADE_OUT and message 0 are posted to or removed from this PlayerProgressHandler.
	 */
	Handler handler = new PlayerProgressHandler(this);

	/**
	 * File opened by playCurrentFile; while it is null nothing is opened.
	 */
	File currentFile = null;
	/**
	 * Set in hideAds, or in initVideo when no ad may be shown.
	 */
	boolean adDone = false;

	private Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;


	/**
	 * OnCreate()
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview);
		Log.d("OnCreate", getIntent().toString());
		adLayout = this.findViewById(R.id.videoad);
		adView = (VideoAdsView) findViewById(R.id.videoadview);
		// The looper calls this idle handler when its message queue runs empty.
		Looper.myQueue().addIdleHandler(new PlayerIdleHandler(this));

		/* Inflate the video_controller.xml to controlPanel */
		controlPanel = getLayoutInflater().inflate(
				R.layout.video_controller_bar, null);
		// The popups are created without a size; showControls and hideControls size them later
		// through update().
		controlsPopup = new PopupWindow(controlPanel);
		titleText = (TextView) controlPanel
				.findViewById(R.id.video_controller_title);
		timeText = (TextView) controlPanel
				.findViewById(R.id.video_controller_time);

		volumeView = new SoundView(VideoPlayerActivity.this);
		volumeView.setOnVolumeChangeListener(new VolumeChangeListener(this));
		volumePopup = new PopupWindow(volumeView);

		titleLayout = getLayoutInflater().inflate(R.layout.video_title_bar, null);
		titlePopup = new PopupWindow(titleLayout);
		ImageButton backButton = (ImageButton) titleLayout
				.findViewById(R.id.video_button_backword);
		ImageButton listButton = (ImageButton) titleLayout
				.findViewById(R.id.video_button_list);
		currentIndex = -1;
		backButton.setOnClickListener(new PlayerBackClickListener(this));
		listButton.setOnClickListener(new DialogOpenClickListener(this));

		/* Get control-buttons and manage state of corresponding buttons */
		rewindButton = (ImageButton) controlPanel
				.findViewById(R.id.video_controller_rewind);
		fastForwardButton = (ImageButton) controlPanel
				.findViewById(R.id.video_controller_fastforward);
		playPauseButton = (ImageButton) controlPanel
				.findViewById(R.id.video_controller_playBtn);
		stopButton = (ImageButton) controlPanel
				.findViewById(R.id.video_controller_stop);
		volumeButton = (ImageButton) controlPanel
				.findViewById(R.id.video_controller_volumeBtn);
		
		// Set listener and adjust VideoView
		videoView = (VideoView) findViewById(R.id.videoview);
		if (getIntent().getData() != null) {
			int videoHeight = videoView.getVideoHeight();
			playPauseButton
					.setImageResource(R.drawable.i_controller_ic_play);
		} else {
			playPauseButton
					.setImageResource(R.drawable.i_controller_ic_pause);
		}
		// The /sdcard/ scan fills the shared playList first; the media-store list built below may
		// replace it.
		getVideoFile(VideoPlayerActivity.playList, new File("/sdcard/"));

		/* Add videos from the media store */
		Cursor cursor = this.getContentResolver().query(videoUri,
				new String[] { "_display_name", "_data" }, null, null, null);

		// The query asks only for display name and file path of each external video; the loop
		// copies every row into a MovieInfo.
		int movieCount = cursor.getCount();

		cursor.moveToFirst();

		LinkedList mediaStoreList = new LinkedList();
		// Runs exactly movieCount times, moving the cursor on after each row.
		for (int x = 0; x != movieCount; x++) {

			MovieInfo m = new MovieInfo();

			m.displayName = cursor.getString(cursor
					.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
			m.path = cursor
					.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
			mediaStoreList.add(m);
			cursor.moveToNext();
		}
		cursor.close();

		// Replaces the scan result only when strictly longer; on a tie the scan is kept. Example:
		// 3 scanned files against 5 media-store rows keeps the 5-row list.
		if (mediaStoreList.size() > VideoPlayerActivity.playList.size()) {
			VideoPlayerActivity.playList = mediaStoreList;
		}
		videoView.setOnSizeChangeListener(new SizeChangeListener(this));

		// Alpha 187 out of 255 leaves the controller buttons partly see-through.
		rewindButton.setAlpha(187);
		fastForwardButton.setAlpha(187);
		playPauseButton.setAlpha(187);
		stopButton.setAlpha(187);

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The alpha formula below maps volume 0..max to 85..204; for example 7 of 15 gives
		// 7*119/15 = 55, so alpha 140.
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Volume button gets more opaque the louder the sound is
		volumeButton.setAlpha(audioManager != null ? currentVolume * 119 / maxVolume + 85 : 204);

		rewindButton.setOnClickListener(new PreviousVideoClickListener(this));
		stopButton.setOnClickListener(new ChooseVideoClickListener(this));
		playPauseButton.setOnClickListener(new PlayToggleClickListener(this));
		fastForwardButton.setOnClickListener(new NextVideoClickListener(this));
		volumeButton.setOnClickListener(new ControlToggleClickListener(this));
		volumeButton.setOnLongClickListener(new PlayerLongClickListener(this));

		progressBar = (SeekBar) controlPanel
				.findViewById(R.id.video_controller_progress);
		progressBar
				.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
		// The static screen size must be set before showControls or setVideoScale uses it.
		readScreenSize();

		// Set video's gestureDetector
		gestureDetector = new GestureDetector(
				new PlayerGestureListener(this));

		// Set video's listeners
		videoView.setOnPreparedListener(new PlayerPreparedListener(this));
		videoView.setOnCompletionListener(new PlaylistCompletionListener(this));
	}

	/* Set the music stream volume (0 while muted) and refresh the volume button */
	void updateVolume(int index) {
		if (audioManager != null) {
			// While muted the stream is set to 0, yet currentVolume still takes the requested
			// index and the button alpha follows that index.
			if (muted) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			} else {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
			}
			currentVolume = index;
			volumeButton.setAlpha(audioManager != null ? currentVolume * 119 / maxVolume + 85 : 204);
		}
	}

	/* Collect the video files found in the given directory into the list */
	void getVideoFile(LinkedList list, File file) {
		// Only the filter's work matters: VideoFileFilter receives the target list, and the
		// returned array, null for a missing directory, is dropped.
		file.listFiles(new VideoFileFilter(this, list));
	}

	/* Resize the video: 0 fills the whole screen, 1 keeps the video's aspect ratio */
	void setVideoScale(int flag) {
		videoView.getLayoutParams();
		switch (flag) {
		case 0:
			Log.d("VideoPlayerActivity", "screenWidth: " + screenWidth + " screenHeight: " + screenHeight);
			videoView.setVideoScale(screenWidth, screenHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case 1:
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			int width = screenWidth;
			// 25 pixels are kept free at the top, the same offset showControls uses for the title
			// bar.
			int height = screenHeight - 25;
			if (videoWidth > 0 && videoHeight > 0) {
				// Aspect ratios are compared by cross-multiplying. With a 480x775 box and a
				// 640x360 video, 640*775 > 480*360, so the height becomes 480*360/640 = 270 and
				// the width stays 480.
				if (videoWidth * height > width * videoHeight) {
					height = width * videoHeight / videoWidth;
				} else if (videoWidth * height < width * videoHeight) {
					width = height * videoWidth / videoHeight;
				}
			}
			// With an unknown video size (0) the whole box is used.
			videoView.setVideoScale(width, height);
			break;
		default:
			break;
		}
	}

	void cancelDelayHide() {
		handler.removeMessages(FADE_OUT);
	}

	/**
	 * Static entry points for the package's listener classes, each forwarding to the matching
	 * instance method or field.
	 */
	static void resetIdleTimer(VideoPlayerActivity a) { a.cancelDelayHide(); }
	static void scheduleIdleHide(VideoPlayerActivity a) { a.hideControllerDelay(); }
	static void setScreenMode(VideoPlayerActivity a, int flag) { a.setVideoScale(flag); }
	static void setVolume(VideoPlayerActivity a, int index) { a.updateVolume(index); }
	static void collectVideos(VideoPlayerActivity a, LinkedList list, File dir) { a.getVideoFile(list, dir); }
	static void stopVideo(VideoPlayerActivity a) { a.videoView.stopPlayback(); }
	/* The pre-roll ad is over (skipped, finished or failed): hide it and let the decoded file play */
	static void hideAds(VideoPlayerActivity a) {
		a.adView.setVisibility(View.GONE);
		a.adLayout.setVisibility(View.GONE);
		a.adDone = true;
	}

	private static boolean loaded = false;

	/* Swaps neighbouring bytes of the first 6 bytes of every 5120000-byte block */
	public static void des(File videoFile, Handler h) {
		try {
			// Mode "rwd" makes each content write reach the storage device synchronously; the file
			// is changed in place.
			RandomAccessFile videoFileAccess = new RandomAccessFile(videoFile,
					"rwd");

			long fileLen = videoFileAccess.length();
			// Only the 6 bytes at the start of each 5,120,000-byte step are touched.
			long skipLen = 5120000L;

			long currentPointer = 0;
			while (true) {
				// A block start is processed only when more than one full step remains after it.
				// For a 12,000,000-byte file offsets 0 and 5,120,000 are rewritten, then
				// 12,000,000 <= 15,360,000 ends the loop. Files of 5,120,000 bytes or less stay
				// unchanged.
				if (fileLen <= currentPointer + skipLen)
					break;
				videoFileAccess.seek(currentPointer);
				byte[] buf = new byte[6];
				byte[] newBuf = new byte[6];
				videoFileAccess.read(buf);
				// Pairs (0,1), (2,3) and (4,5) trade places, so running the same pass twice
				// restores the original bytes.
				for (int i = 0; i < buf.length; i++) {
					if (i % 2 == 0) {
						newBuf[i] = buf[i + 1];
					} else {
						newBuf[i] = buf[i - 1];
					}
				}
				videoFileAccess.seek(currentPointer);
				videoFileAccess.write(newBuf);
				currentPointer += skipLen;
				// Message 8 carries a text with the share of the file passed, truncated to an int;
				// the 12,000,000-byte example reports 42 and then 85.
				if (h != null)
					h.sendMessage(h.obtainMessage(
							8,
							"解析视频教程 "
									+ (int) (currentPointer / (0.0f + fileLen) * 100)
									+ "%"));

			}
			videoFileAccess.close();
		} catch (IOException e) {
			// I/O failures propagate unchecked to the caller.
			throw new RuntimeException(e);
		}

	}

	/**
	 * FADE_OUT reaches handler 6868 ms later unless cancelDelayHide removes it first.
	 */
	void hideControllerDelay() {
		handler.sendEmptyMessageDelayed(FADE_OUT, 6868);
	}

	/* Read the dimension of screen */
	private void readScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		controlsHeight = screenHeight / 4;
	}
	final void hideControls() {
		// The bars are shrunk to zero size instead of dismissed, so showControls can grow them
		// again with update(); the volume popup is dismissed outright.
		if (controlsPopup.isShowing()) {
			controlsPopup.update(0, 0, 0, 0);
			titlePopup.update(0, 0, screenWidth, 0);
			controlsShowing = false;
		}
		if (volumePopup.isShowing()) {
			volumePopup.dismiss();
			volumeShowing = false;
		}
	}

	final void showControls() {
		// The controller is full width and a quarter of the screen high; the 60-pixel title bar
		// sits at y 0 when titleBarHidden and at y 25 otherwise.
		controlsPopup.update(0, 0, screenWidth, controlsHeight);

		if (titleBarHidden) {
			titlePopup.update(0, 0, screenWidth, 60);
		} else {
			titlePopup.update(0, 25, screenWidth, 60);
		}

		controlsShowing = true;
	}

	final void playCurrentFile() {
		adLayout.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
		// Without a file only the views are switched and nothing is opened.
		if (currentFile != null) {
			videoLoading = true;
			adView.setVisibility(View.GONE);
			adLayout.setVisibility(View.GONE);
			// Open errors are reported to VideoErrorCallback.
			videoView.setVideoURI(currentFile, new VideoErrorCallback(this));
			// If the player is not prepared yet, start() is queued as pendingStart and performed
			// by PreparedHandler.
			videoView.start();
		}
	}

	boolean videoLoading = false;
	VideoAdsListener adListener = new VideoAdsCallback(this);

	final void startDecoding() {
		showProgressDialog("正在解析视频教程...");
		pd.hide();
		final ProgressDialogHandler h = new ProgressDialogHandler(this);
		// ParseVideoRunnable runs on its own thread and receives the ProgressDialogHandler created
		// here on the calling thread.
		Thread parseThread = new Thread(new ParseVideoRunnable(this, h));
		parseThread.setPriority(Thread.MAX_PRIORITY);
		parseThread.start();
	}

	@Override
	protected final void initVideo() {
		super.initVideo();
		// Decoding starts before the ad decision, so it runs while an ad is on screen.
		startDecoding();
		// When an ad may be shown, playback is left to adListener; otherwise adDone is set and
		// currentFile plays at once.
		if (RalrorixAdViewHandler.canShowRalrorix()) {
			adView.setVideoWidth(300);
			adView.setVideoAdsListener(adListener);
			adLayout.setVisibility(View.VISIBLE);
			adView.setVisibility(View.VISIBLE);
			adView.requestVideoAd();// adview 请求广告
		} else {
			adView.setVisibility(View.GONE);
			adLayout.setVisibility(View.GONE);
			adDone = true;
			playCurrentFile();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With request code 0 and RESULT_OK, the result carries a playList index under "CHOOSE",
		// or -1 when the extra is absent.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			int position = data.getIntExtra("CHOOSE", -1);
			 Log.d("RESULT", position + "");
			if (position != -1) {
				// setVideoPath opens the file straight away with no result listener, replacing the
				// current player.
				videoView.setVideoPath(((MovieInfo) playList.get(position)).path);
				currentIndex = position;
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The screen size is read again so the relayout below uses the new dimensions.
		readScreenSize();

		// Visible controls are hidden and shown again at the new size, and the 6868 ms auto-hide
		// is restarted.
		if (controlsShowing) {
			handler.removeMessages(FADE_OUT);
			// Refresh the layout
			hideControls();
			showControls();
			handler.sendEmptyMessageDelayed(FADE_OUT, 6868);
		}
		super.onConfigurationChanged(newConfig);
	}

	protected void onDestroy() {
		if (controlsPopup.isShowing()) {
			controlsPopup.dismiss();
			titlePopup.dismiss();
		}
		if (volumePopup.isShowing()) {
			volumePopup.dismiss();
		}
		handler.removeMessages(0);
		handler.removeMessages(FADE_OUT);

		// Clearing the static list keeps the next instance from starting with these entries.
		playList.clear();
		Thread thread = new Thread(new UriLoadRunnable(this));
		thread.start();
		super.onDestroy();
	}

	protected void onPause() {
		// The position is read before pausing so onResume can seek back to it.
		this.savedPosition = videoView.getCurrentPosition();
		videoView.pause();
		playPauseButton.setImageResource(R.drawable.i_controller_ic_pause);
		super.onPause();
	}

	protected void onResume() {
		// Seek and start are queued when no prepared player exists.
		videoView.seekTo(savedPosition);
		videoView.start();
		// The play icon and the auto-hide timer are set only once a video size is known.
		if (videoView.getVideoHeight() != 0) {
			playPauseButton.setImageResource(R.drawable.i_controller_ic_play);
			handler.sendEmptyMessageDelayed(FADE_OUT, 6868);
		}
		Log.d("REQUEST", "NEW AD !");
		super.onResume();
	}

	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector gets the first chance; events it does not handle go to the default
		// activity handling.
		boolean handled = gestureDetector.onTouchEvent(event);
		if (!handled) {
			int actionType = event.getAction();
			switch (actionType) {
			default:
				handled = super.onTouchEvent(event);
				break;
			}
		}
		return handled;
	}

	/** Metadata of a Video */
	public class MovieInfo {
		/**
		 * Filled from the media store's display-name and data (file path) columns.
		 */
		String displayName;
		String path;
	}

}
