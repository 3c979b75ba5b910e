/*
 * Plays a list of local audio files passed in the launching Intent under "listAudio", showing
 * either a playlist pane or a lyric pane, with play/pause, previous/next, seek bar and play-mode
 * controls. onCreate looks up the views and attaches the listener objects held in fields; those
 * listeners live elsewhere in the package and call back into package-visible members such as
 * playIndex, playPrev, playNext, pausePlay and resetPlayer. Choosing a track runs playIndex →
 * playPath → resetPlayer → initPlayer, and playPath, initPlayer and resetPlayer each hold lock
 * while they touch mediaPlayer and the playback state. A background thread running progressUpdater
 * starts in onCreate, and the play mode is reloaded from AudioPlayerSettingActivity on every
 * resume and shown in the title bar.
 */
package com.dalranix.core.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalranix.core.activity.adapter.LrcAdapter;
import com.dalranix.core.dto.PlayAudio;
import com.dalranix.core.media.RyanMediaPlayer;
import com.dalranix.core.widget.AudioPlayerLrcListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AudioPlayerActivity extends ExActivity {
	/**
	 * 播放器
	 */
	RyanMediaPlayer mediaPlayer;

	/**
	 * 适配
	 */
	PlaylistAdapter audioAdapter;

	SeekBar seekBar;
	/**
	 * 当前播放时间
	 */
	TextView currentTimeView;
	/**
	 * 总播放时间
	 */
	private TextView totalTimeView;
	/**
	 * 播放暂停按钮
	 */
	View pauseButton;
	/**
	 * After playPath starts a player, pauseButton is shown and this one hidden; resetPlayer swaps
	 * them back, so each of those calls leaves exactly one of the two visible.
	 */
	View playButton;
	private View prevButton;
	private View nextButton;
	/**
	 * listTabButton and lrcTabButton are toggled as a pair: the button for the pane on screen is
	 * hidden, so lrcTabButton being GONE means the lyric pane is showing.
	 */
	private View listTabButton;
	private View lrcTabButton;
	private ListView audioListView;
	AudioPlayerLrcListView lrcListView;

	LrcAdapter lrcAdapter;
	/**
	 * 播放模式
	 */
	String playMode = "Order";
	/**
	 * 当前播放列表下标
	 */
	int currentIndex = 0;

	/**
	 * Monitor held by playPath, initPlayer and resetPlayer, so creating, starting and releasing
	 * the player cannot interleave between threads.
	 */
	final Object lock = new Object();

	final Random random = new Random();

	/**
	 * Set only in onDestroy, and set before resetPlayer runs.
	 */
	boolean destroyed = false;

	/**
	 * Becomes true in resetPlayer and pausePlay (pausePlay only when a player exists), and false
	 * in playPath.
	 */
	boolean paused = true;

	/**
	 * 每次round增量
	 */
	int lrcScrollDelay = 200;

	/**
	 * Changed only from the options menu: play_prev_100m adds 100 and play_next_100m subtracts
	 * 100; nothing in this class reads it.
	 */
	int seekOffset = 0;

	/**
	 * When positive, playPath scrolls the lyric view to y = lrcScrollPos / 2 - lrcScrollPos; for
	 * example 400 gives 200 - 400 = -200. resetPlayer scrolls back to 0.
	 */
	int lrcScrollPos = 0;

	private View rootView;

	/**
	 * Holds the title text as first read, so updateTitle rebuilds from it and mode suffixes never
	 * pile up.
	 */
	private String baseTitle;

	/**
	 * Runs on the plain Thread started in onCreate, not on the UI thread.
	 */
	private Runnable progressUpdater = new ScrollTimerRunnable(this);


	final Handler uiHandler = new LrcScrollHandler(this);

	private View.OnClickListener clickListener = new AudioPlayerClickListener(
			this);

	private AdapterView.OnItemClickListener itemClickListener = new PlaylistItemClickListener(
			this);

	/**
	 * Zeroed by resetPlayer whenever a track is torn down.
	 */
	int playProgress = 0;

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekProgressListener(
			this);

	/**
	 * Does nothing when the playlist is empty. The track starts and currentIndex changes only when
	 * index is below getCount(); the adapter is then refreshed so the rows can redraw for the new
	 * current index.
	 */
	void playIndex(int index) {
		if (audioAdapter.listAudio.size() > 0) {
			if (audioAdapter.getCount() > index) {
				// 播放选中音频
				playPath(audioAdapter.getItem(index).getLocalPath(), true);
				currentIndex = index;
				audioAdapter.notifyDataSetChanged();
			}
			// Lyrics for the chosen entry are read straight from listAudio and loaded into
			// lrcAdapter, replacing the previous track's sentences.
			List lists = ((PlayAudio) audioAdapter.listAudio.get(index))
					.getLrcSentences();
			lrcAdapter.loadData(lists);
			lrcAdapter.notifyDataSetChanged();
			// 歌词界面时刷新显示
			if (lrcTabButton.getVisibility() == View.GONE) {
				if (lrcAdapter.lists.size() > 0) {
					showLrcView();
				} else {
					showNoLrcList();
				}
			}
		}
	}

	/**
	 * With reload true, a missing file only shows a toast and returns before the current player is
	 * touched; otherwise the old player is torn down and a new one built. With reload false, the
	 * existing mediaPlayer is resumed. In both paths the wake lock is taken before starting.
	 */
	void playPath(String localPath, boolean reload) {
		synchronized (lock) {
			paused = false;
			// 切换文件情况
			if (reload) {
				File seletedFile = new File(localPath);
				if (!seletedFile.exists()) {
					showToast(getRString("mjkf_audio_not_exist"));
					return;
				}
				resetPlayer();
			}
			super.acquireWakeLock();

			MediaPlayer mPlayer = reload ? initPlayer(localPath) : mediaPlayer;

			// A null player means initPlayer failed to open the file (or nothing was loaded), so
			// the buttons are left as resetPlayer set them.
			if (mPlayer != null) {
				// The empty catch lets start() still run when prepare() throws, as MediaPlayer
				// does on a player that initPlayer already prepared or that is paused.
				try {
					mPlayer.prepare();
				} catch (Exception e) {
				}
				mPlayer.start();
				pauseButton.setVisibility(View.VISIBLE);
				playButton.setVisibility(View.GONE);
			}
			// 重置延迟
			lrcScrollDelay = 200;
			paused = false;
			if (lrcScrollPos > 0) {
				// 停留位置
				lrcListView.scrollTo(0, lrcScrollPos / 2 - lrcScrollPos);
			}
		}
	}

	/**
	 * Turns seconds into mm:ss, padding each part below 10 with a zero; for example 125.7 gives
	 * minutes 2 and seconds (int) 5.7 = 5, so "02:05". Minutes are not capped, so 6000 gives
	 * "100:00".
	 */
	static String formatTime(float duration) {
		int minutes = (int) (duration / 60);
		int seconds = (int) (duration % 60);
		return "" + (minutes > 9 ? minutes : "0" + minutes) + ":"
				+ (seconds > 9 ? seconds : "0" + seconds);
	}

	/**
	 * showAudioList runs first to set the tab buttons, but it hides both notices, so the
	 * empty-playlist notice must be shown after it.
	 */
	final void showNoAudioList() {
		showAudioList();

		lrcListView.setVisibility(View.GONE);
		audioListView.setVisibility(View.GONE);
		this.findViewById(getRID("no_audio_list_data")).setVisibility(
				View.VISIBLE);
	}

	/**
	 * Same order as showNoAudioList: showLrcView sets the tabs and hides the notices, then the
	 * no-lyrics notice is shown.
	 */
	final void showNoLrcList() {
		showLrcView();

		lrcListView.setVisibility(View.GONE);
		audioListView.setVisibility(View.GONE);
		this.findViewById(getRID("no_lrc_data")).setVisibility(
				View.VISIBLE);
	}

	/**
	 * A player is built only when mediaPlayer is null; playPath calls resetPlayer first, which
	 * nulls it, so every reload gets a fresh player. On IOException the new player is released and
	 * the field is left unchanged, so a failed load returns null after a reset.
	 */
	private RyanMediaPlayer initPlayer(String musicPath) {
		synchronized (lock) {
			if (mediaPlayer == null) {
			RyanMediaPlayer mPlayer = new RyanMediaPlayer();
			try {
				mPlayer.setDataSource(musicPath); // 重新设置数据源
				mPlayer.setRyanMediaPlayerListener(new AudioPlayerProgressListener(this));
				mPlayer.prepare();
				// 设置时间
				totalTimeView.setText(formatTime(mPlayer.getDuration() / 1000));
				this.mediaPlayer = mPlayer;
			} catch (IOException ioEx) {
				ioEx.printStackTrace();
				mPlayer.release();
			}
		}
			return this.mediaPlayer;
		}
	}

	/**
	 * Shows the playlist, hides its own tab button, shows the lyric tab, and hides both empty-data
	 * notices.
	 */
	final void showAudioList() {
		lrcListView.setVisibility(View.GONE);
		audioListView.setVisibility(View.VISIBLE);
		this.listTabButton.setVisibility(View.GONE);
		this.lrcTabButton.setVisibility(View.VISIBLE);

		// 隐藏
		this.findViewById(getRID("no_lrc_data")).setVisibility(View.GONE);
		this.findViewById(getRID("no_audio_list_data")).setVisibility(
				View.GONE);
	}

	final void showLrcView() {
		lrcListView.setVisibility(View.VISIBLE);
		audioListView.setVisibility(View.GONE);
		this.listTabButton.setVisibility(View.VISIBLE);
		this.lrcTabButton.setVisibility(View.GONE);

		// 隐藏
		this.findViewById(getRID("no_lrc_data")).setVisibility(View.GONE);
		this.findViewById(getRID("no_audio_list_data")).setVisibility(
				View.GONE);
	}

	/**
	 * Does nothing when there is no player; the play/pause buttons are not swapped here.
	 */
	final void pausePlay() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			paused = true;
		}
	}

	/**
	 * Appends the localized label of the current mode in brackets to the base title; an
	 * unrecognized mode shows the base title alone.
	 */
	private void updateTitle() {
		TextView tv = (TextView) this
				.findViewById(getRID("audio_player_top_bar_title"));
		if (baseTitle == null) {
			baseTitle = tv.getText().toString();
		}
		if ("Order".equals(playMode)) {
			tv
					.setText(baseTitle
							+ "["
							+ getRString("mjkf_ap_play_mode_order")
							+ "]");
		} else if ("Reverse".equals(playMode)) {
			tv
					.setText(baseTitle
							+ "["
							+ getRString("mjkf_ap_play_mode_reverse")
							+ "]");
		} else if ("Random".equals(playMode)) {
			tv
					.setText(baseTitle
							+ "["
							+ getRString("mjkf_ap_play_mode_random")
							+ "]");
		} else if ("ForeachSingle".equals(playMode)) {
			tv.setText(baseTitle
					+ "["
					+ getRString("mjkf_ap_play_mode_random_foreach_single")
					+ "]");
		} else {
			tv.setText(baseTitle);
		}
	}

	// 上一首，到头后回到列表末尾
	final void playPrev() {
		// Wraps to the end: with 5 tracks and currentIndex 0, currentIndex becomes 5 and then 4 is
		// played. With an empty list, -1 is passed and playIndex ignores it.
		int count = audioAdapter.getCount();
		if (currentIndex == 0) {
			currentIndex = count;
		}
		playIndex(--currentIndex);
	}

	/**
	 * Releases the wake lock, clears the lyric view and adapter, then stops, releases and nulls
	 * the player, and returns the seek bar and buttons to their stopped state. The null checks let
	 * it run even when the lyric views were never set up.
	 */
	final void resetPlayer() {
		synchronized (lock) {
			try {
				if (wakeLock != null) {
					wakeLock.release();
					wakeLock = null;
				}
			} catch (Exception ex) {
			}
			// 重置延迟
			lrcScrollDelay = 200;
			paused = true;
			if (lrcListView != null) {
				lrcListView.getContainer().removeAllViews();
				lrcListView.scrollTo(0, 0);
			}
			if (lrcAdapter != null && lrcAdapter.lists != null) {
				lrcAdapter.reset();
				lrcAdapter.notifyDataSetChanged();
			}
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			playProgress = 0;
			mediaPlayer = null;
			seekBar.setProgress(0);
			pauseButton.setVisibility(View.GONE);
			playButton.setVisibility(View.VISIBLE);
		}
	}

	// 下一首，到尾后回到列表开头
	final void playNext() {
		// Wraps to the start: with 5 tracks and currentIndex 4, 4 + 1 >= 5 sets it to -1, and the
		// pre-increment plays index 0.
		int count = audioAdapter.getCount();
		if (currentIndex + 1 >= count) {
			currentIndex = -1;
		}
		playIndex(++currentIndex);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置常亮
		Window window = getWindow();
		// The keep-screen-on flag is added to the window before super.onCreate and setContentView.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);
		setContentView(getRLayoutID("mjkf_audio_player"));

		rootView = this
				.findViewById(getRID("mjkf_audio_player_root"));

		audioAdapter = new PlaylistAdapter(this, this);

		// A missing extra leaves listAudio null, so it is replaced below with an empty list; later
		// code can then rely on size() without a null check.
		audioAdapter.listAudio = this.getIntent().getParcelableArrayListExtra(
				"listAudio");

		if (audioAdapter.listAudio == null) {
			audioAdapter.listAudio = new ArrayList<PlayAudio>();
		}

		ListView listView = (ListView) this
				.findViewById(getRID("audio_list"));

		AudioPlayerLrcListView lrcListView = (AudioPlayerLrcListView) this
				.findViewById(getRID("audio_lrc"));

		this.lrcListView = lrcListView;
		this.audioListView = listView;
		listView.setAdapter(audioAdapter);
		listView.setOnItemClickListener(itemClickListener);

		// 播放流程控制 start
		// 播放工具引用
		this.seekBar = (SeekBar) this
				.findViewById(getRID("play_seek_bar"));
		// 播放时钟
		this.currentTimeView = (TextView) this
				.findViewById(getRID("play_current_time"));

		this.totalTimeView = (TextView) this
				.findViewById(getRID("play_all_time"));

		this.playButton = this
				.findViewById(getRID("play_icon_btn_play"));

		this.pauseButton = this
				.findViewById(getRID("play_icon_btn_pause"));

		playButton.setOnClickListener(clickListener);
		pauseButton.setOnClickListener(clickListener);

		this.prevButton = this.findViewById(getRID("prev"));
		this.nextButton = this.findViewById(getRID("next"));

		prevButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);

		seekBar.setOnSeekBarChangeListener(this.seekBarListener);

		this.listTabButton = this
				.findViewById(getRID("audio_player_topbar_btn_list"));
		this.lrcTabButton = this
				.findViewById(getRID("audio_player_topbar_btn_lrc"));

		this.listTabButton.setOnClickListener(clickListener);
		this.lrcTabButton.setOnClickListener(clickListener);

		// 歌词配置
		lrcAdapter = new LrcAdapter(this);
		// 歌词列表初始化 end

		this.lrcListView.setAdapter(lrcAdapter);

		// 启动进度线程
		new Thread(this.progressUpdater).start();

		// All views and both adapters are set up before this point, because the show methods and
		// playIndex use them.
		if (this.audioAdapter.listAudio.size() <= 0) {
			// 提示
			showNoAudioList();
		} else {
			// 默认展示列表
			showAudioList();
		}

		// 配置标题
		updateTitle();

		// Starts the first track automatically whenever the playlist has entries.
		if (this.audioAdapter.getCount() > 0) {
			// 默认开始播放
			playIndex(0);
		}

		AudioPlayerSettingActivity.setNightMode();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(getRMenuID("mjkf_audio_player_options"), menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// destroyed is set before resetPlayer stops and releases the player.
		super.onDestroy();
		this.destroyed = true;
		this.resetPlayer();
	}

	/**
	 * Every branch falls through to updateTitle, and true is returned for every item. Mode items
	 * change only this activity's playMode, which onResume replaces with the stored setting.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == getRID("play_mode_order")) {
			this.playMode = "Order";
		} else if (itemId == getRID("play_mode_reverse")) {
			this.playMode = "Reverse";
		} else if (itemId == getRID("play_mode_random")) {
			this.playMode = "Random";
		} else if (itemId == getRID("mjkf_audio_player_setting")) {
			Intent it = new Intent();
			it.setClass(this, AudioPlayerSettingActivity.class);
			this.startActivity(it);
		} else if (itemId == getRID("mjkf_audio_player_setting")) {
			Intent it = new Intent();
			it.setClass(this, AudioPlayerSettingActivity.class);
			this.startActivity(it);
		} else if (itemId == getRID("play_prev_100m")) {
			this.seekOffset += 100;
		} else if (itemId == getRID("play_next_100m")) {
			this.seekOffset -= 100;
		} else if (itemId == getRID("mjkf_ap_sleep_mode")) {
			// The dialog lists the minute choices in this array's order, and the same array is
			// given to SleepTimerChoiceListener so it can map the chosen position back to its
			// label.
			String[] sleepTime = new String[]{"30分钟",
					"20分钟", "10分钟", "5分钟", "40分钟", "50分钟", "60分钟"};
			new AlertDialog.Builder(this).setTitle("请选择时间").setItems(
					sleepTime, new SleepTimerChoiceListener(this, sleepTime))
					.setNeutralButton("取消",
							new AudioDialogDismissListener(this)).create()
					.show();
		}
		this.updateTitle();
		return true;
	}

	@Override
	protected void onPause() {
		// Only the wake lock is dropped here; the player is not paused or released.
		super.onPause();
		// 剔除wakelock
		try {
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloaded on every resume so a mode changed in the settings screen takes effect on
		// return, overwriting any mode picked from the menu.
		this.playMode = AudioPlayerSettingActivity.getPlayMode();
		this.updateTitle();

		rootView.setBackgroundColor(AudioPlayerSettingActivity
				.getDisplayBgColor());

		if (lrcAdapter != null) {
			lrcAdapter.notifyDataSetChanged();
		}
	}
}
