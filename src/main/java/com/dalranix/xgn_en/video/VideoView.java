/*
 * A SurfaceView that plays one local video file through a MediaPlayer and serves as a
 * MediaController's player. setVideoURI stores the file and calls openVideo, which builds a new
 * player and prepares it in a blocking call, returning early while surfaceHolder is still null.
 * Package handler objects write back into fields such as prepared, videoWidth/videoHeight,
 * pendingSeek and pendingStart. Calls to start and seekTo made before preparation are queued there
 * and carried out by PreparedHandler. Queries return 0, -1 or false while no prepared player
 * exists.
 */
package com.dalranix.xgn_en.video;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * VideoView This class is similar to the android.widget.VideoView It ancestor
 * class is SurfaceView. (Accessory class)
 * 
 */
public class VideoView extends SurfaceView implements
		MediaController.MediaPlayerControl {

	String TAG = "VideoView";
	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	/**
	 * Each handler object keeps a reference to this view and updates its fields directly.
	 */
	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeHandler(this);
	MediaPlayer.OnPreparedListener preparedListener = new PreparedHandler(this);
	private MediaPlayer.OnCompletionListener completionListener = new VideoViewCompletionListener(this);
	private MediaPlayer.OnErrorListener errorListener = new VideoViewErrorListener(this);
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new VideoViewBufferingListener(this);
	SurfaceHolder.Callback surfaceCallback = new VideoViewSurfaceCallback(this);
	/** Whether the player has been prepared */
	boolean prepared;
	/** The current video length */
	private int duration;
	/* Size of VideoView */
	int videoWidth;
	int videoHeight;
	/**
	 * Not assigned in this class; PreparedHandler performs queued start/seek only when these equal
	 * the video size.
	 */
	int expectedWidth;
	int expectedHeight;
	/** Used for play/pause/seek */
	int pendingSeek;
	/** Whether started the player when onPrepared() event */
	boolean pendingStart;

	private File videoFile;
	/**
	 * Reset to 0 in openVideo and reported by getBufferPercentage.
	 */
	int bufferPercent;

	/* ControlPanel */
	MediaController mediaController;

	/* Listeners */
	MediaPlayer.OnCompletionListener userCompletionListener;
	MediaPlayer.OnErrorListener userErrorListener;
	MediaPlayer.OnPreparedListener userPreparedListener;
	VideoViewListener loadListener;

	OnSizeChangeListener sizeChangeListener;
	Context context;

	public VideoView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		initView();
	}

	/**
	 * Registers the surface callback and makes the view focusable so onKeyDown receives key
	 * events.
	 */
	private void initView() {
		videoWidth = 0;
		videoHeight = 0;
		// Load surface view
		getHolder().addCallback(this.surfaceCallback);
		// Push-buffer surfaces are required on older Android versions for MediaPlayer to draw into
		// the surface.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/** Open and play a video */
	 final void openVideo(VideoViewListener listener) {
		// Both the file and the surface are needed; when either is missing nothing is opened and
		// no listener is told.
		if (videoFile == null || surfaceHolder == null)
			return;

		// Stop music playing
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		this.context.sendBroadcast(i);

		// The earlier player is reset and released before a new one is created.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		FileInputStream fis = null;
		try {
			/* Initialization */
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			prepared = false;
			Log.v(TAG, "reset duration to -1 in openVideo");
			// -1 marks the duration unknown until getDuration reads it from the prepared player.
			duration = -1;
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
			bufferPercent = 0;
			// The file goes to the player as a file descriptor; the stream is closed in finally
			// once setup ends.
			fis = new FileInputStream(videoFile);
			mediaPlayer.setDataSource(fis.getFD());
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// prepare() blocks the calling thread until the file is ready or it throws.
			mediaPlayer.prepare();
			updateControllerAnchor();// Anchor controller

		} catch (IOException ex) {
			// Open failures are logged and reported to the listener as MEDIA_ERROR_UNKNOWN.
			Log.w(TAG, "Unable to open content: "
					+ this.videoFile.getAbsolutePath(), ex);
			if (listener != null)
				listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
		} catch (IllegalArgumentException ex) {
			Log.w(TAG, "Unable to open content: "
					+ this.videoFile.getAbsolutePath(), ex);
			if (listener != null)
				listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

	}

	/**
	 * Binds the controller to this view, anchors it to the parent view when there is one, and
	 * enables it only once prepared is true.
	 */
	private void updateControllerAnchor() {
		if (this.mediaPlayer == null || this.mediaController == null) {
			return;
		}
		// Link controller and media player
		this.mediaController.setMediaPlayer(this);
		View anchorView = this.getParent() instanceof View ? (View) this
				.getParent() : this;
		this.mediaController.setAnchorView(anchorView);
		this.mediaController.setEnabled(this.prepared);
	}

	@Override
	public boolean canPause() {
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getBufferPercentage() {
		if (this.mediaPlayer == null)
			return 0;
		return this.bufferPercent;
	}

	@Override
	public int getCurrentPosition() {
		if ((this.mediaPlayer == null) || (!this.prepared)) {
			return 0;
		}
		return this.mediaPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		// While unprepared the cache is reset to -1, so the next file is measured again; the first
		// positive duration is kept.
		if ((this.mediaPlayer == null) || (!this.prepared)) {
			this.duration = -1;
			return this.duration;
		}
		if (this.duration > 0)
			return this.duration;
		this.duration = this.mediaPlayer.getDuration();

		return this.duration;
	}

	public int getVideoHeight() {
		return this.videoHeight;
	}

	public int getVideoWidth() {
		return this.videoWidth;
	}

	@Override
	public boolean isPlaying() {
		return ((this.mediaPlayer != null) && (this.prepared)) ? this.mediaPlayer
				.isPlaying() : false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before preparation, and for back, volume, menu and call keys, the event goes straight to
		// default handling.
		if (!this.prepared) {
			return super.onKeyDown(keyCode, event);
		}

		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_CALL
				|| keyCode == KeyEvent.KEYCODE_ENDCALL
				|| (this.mediaPlayer == null) || (this.mediaController == null)) {

			return super.onKeyDown(keyCode, event);
		}

		// Headset and play/pause keys toggle playback, showing the controller when pausing and
		// hiding it when resuming, and consume the event.
		if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK)
				|| (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
			if (this.mediaPlayer.isPlaying()) {
				pause();
				this.mediaController.show();
			} else {
				start();
				this.mediaController.hide();
			}
			return true;
		}

		// Any other key pauses on stop or toggles the controller, then still passes to default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP)
				&& (this.mediaPlayer.isPlaying())) {
			pause();
			this.mediaController.show();
		} else {
			if (this.mediaController.isShowing()) {
				this.mediaController.hide();
			} else {
				this.mediaController.show();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the video size only for UNSPECIFIED specs; AT_MOST and EXACTLY
		// return the spec size, so the parent usually decides.
		int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
		int height = getDefaultSize(this.videoHeight, heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Toggles the controller but returns false, so the touch is not consumed.
		if ((this.prepared) && (this.mediaPlayer != null)
				&& (this.mediaController != null)) {
			if (this.mediaController.isShowing())
				this.mediaController.hide();
			else {
				this.mediaController.show();
			}
		}
		return false;
	}

	public boolean onTrackballEvent(MotionEvent ev) {
		if ((this.prepared) && (this.mediaPlayer != null)
				&& (this.mediaController != null)) {
			if (this.mediaController.isShowing())
				this.mediaController.hide();
			else {
				this.mediaController.show();
			}
		}
		return false;
	}

	@Override
	public void pause() {
		if ((this.mediaPlayer != null) && (this.prepared)
				&& (this.mediaPlayer.isPlaying())) {
			this.mediaPlayer.pause();
		}
		// Clears a queued start even without a prepared player, so a later preparation does not
		// start playback.
		this.pendingStart = false;
	}

	/**
	 * Example: desired 800 gives 800 for UNSPECIFIED, 480 for AT_MOST 480 and 480 for EXACTLY 480.
	 */
	public int resolveAdjustedSize(int desiredSize, int measureSpec) {
		int result = desiredSize;
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case View.MeasureSpec.UNSPECIFIED:

			result = desiredSize;
			break;
		case View.MeasureSpec.AT_MOST:

			result = Math.min(desiredSize, specSize);
			break;
		case View.MeasureSpec.EXACTLY:
			result = specSize;
		}

		return result;
	}

	@Override
	public void seekTo(int msec) {
		// Without a prepared player the position is queued for PreparedHandler; a later call
		// overwrites the earlier value.
		if ((this.mediaPlayer != null) && (this.prepared)) {
			this.mediaPlayer.seekTo(msec);
		} else
			this.pendingSeek = msec;
	}

	public void setMediaController(MediaController controller) {
		// The old controller is hidden before being replaced; the new one is bound if a player
		// already exists.
		if (this.mediaController != null)
			this.mediaController.hide();

		this.mediaController = controller;
		updateControllerAnchor();
	}

	public void setOnSizeChangeListener(
			OnSizeChangeListener listener) {
		this.sizeChangeListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		this.userCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		this.userErrorListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		this.userPreparedListener = l;
	}

	public void setVideoPath(String path) {
		// No result listener is passed, so open failures are only logged.
		setVideoURI(new File(path), null);
	}

	public void setVideoScale(int width, int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = height;
		lp.width = width;
		setLayoutParams(lp);
	}

	public void setVideoURI(File uri, VideoViewListener l) {
		videoFile = uri;
		// Queued seek and start from the previous file are cleared before the new one opens.
		this.pendingStart = false;
		this.pendingSeek = 0;

		this.loadListener = l;
		openVideo(l);
		// Layout is requested again because onMeasure depends on the video size.
		requestLayout();
		invalidate();
	}

	@Override
	public void start() {
		// Before preparation the start is queued in pendingStart and performed by PreparedHandler.
		if ((this.mediaPlayer != null) && (this.prepared)) {
			this.mediaPlayer.start();
			this.pendingStart = false;
		} else {
			this.pendingStart = true;
		}
	}

	public void stopPlayback() {
		// After release the reference is dropped; the query methods check mediaPlayer for null
		// first, so they return 0, -1 or false afterwards.
		if (this.mediaPlayer != null) {
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}

	/* A queued seek has been applied once the surface is ready */
	static void onSurfaceReady(VideoView v) { v.pendingSeek = 0; }

	/* The player was released with its surface */
	static void onPlayerReleased(VideoView v) { v.mediaPlayer = null; }

	@Override
	public int getAudioSessionId() {
		return this.mediaPlayer == null ? 0 : this.mediaPlayer.getAudioSessionId();
	}

	/**
	 * Called from VideoSizeHandler after the cached video size is updated.
	 */
	public static abstract interface OnSizeChangeListener {
		public abstract void onSizeChanged();
	}

	/**
	 * openVideo calls onError with MEDIA_ERROR_UNKNOWN when opening the file fails.
	 */
	public static abstract interface VideoViewListener {
		public abstract void onError(int errorCode);

		public abstract void onSuccess();
	}

}
