/*
 * Shows one textbook lesson as five panels in a MenuView: sentences with audio playback (0),
 * explanation (1), SWF and MP4 videos (2), exercise (3) and words (4). onCreate resolves the
 * BookContent from the intent, initContent loads the lesson on a background thread, and
 * showCurriculum builds every panel once the curriculum field is set. The language field ("en" or
 * anything else) picks the en or us variant of sentences, audio paths and questions in every
 * method, and onResume refreshes it. Audio is played from a local file through a lazily created
 * RyanMediaPlayer, or downloaded first when missing. Videos with a local file go to the handler;
 * missing ones are downloaded, retrying with prefixes from swfServers.
 */
package com.dalranix.xgn_en;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.ad.RalrorixAdViewHandler;
import com.dalranix.core.ad.MjkfConvergeAdView;
import com.dalranix.core.ad.MjkfConvergeAdView_CanClose;
import com.dalranix.core.agent.PubUserToKnow;
import com.dalranix.core.dto.UserToKnow;
import com.dalranix.core.history.History;
import com.dalranix.core.history.HistoryUtil;
import com.dalranix.core.media.RyanMediaPlayer;
import com.dalranix.core.utils.FlashTestHelper;
import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.ImageLoader;
import com.dalranix.core.utils.InputStreamUtil;
import com.dalranix.core.utils.PackageManagerUtil;
import com.dalranix.core.utils.RUtils;
import com.dalranix.core.utils.SharedPreferencesUtils;
import com.dalranix.core.utils.StreamUtil;
import com.dalranix.core.utils.StringUtil;
import com.dalranix.core.widget.MenuView;
import com.dalranix.xgn_en.adapter.BookContentAdapter;
import com.dalranix.xgn_en.adapter.BookVideosAdapter;
import com.dalranix.xgn_en.adapter.BookWordsAdapter;
import com.dalranix.xgn_en.sqlite.dao.BookContentDao;
import com.dalranix.xgn_en.sqlite.domain.BookContent;
import com.dalranix.xgn_en.sqlite.domain.Curriculum;
import com.dalranix.xgn_en.sqlite.dto.BookVideo;
import com.dalranix.xgn_en.sqlite.dto.Sentence;
import com.dalranix.xgn_en.utils.MutiDownloadServerUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Most view fields stay null until showCurriculum or showSentences assigns them, so code that may
 * run earlier checks them for null first.
 */
public class MenuBookActivity extends ExActivity {

	/**
	 * Static, so one Flash check result is shared by every instance in the process; isSupportFlash
	 * treats null (not yet known) as no support.
	 */
	static Boolean flashSupport = null;

	int curTab = 1;
	/**
	 * Server URL prefixes used by both retrySwfDownload and retryMp4Download; a retry index is
	 * only used while it is below size().
	 */
	List swfServers = new ArrayList();
	BookContent bookContent;
	Curriculum curriculum;
	/**
	 * Only "en" is tested; any other value selects the us variant of each curriculum field.
	 */
	String language = "en";
	/**
	 * "play" is set together with showing the pause button in showCurriculum's auto-start branch.
	 */
	String playState = "stop";
	BookContentAdapter sentencesAdapter;
	BookVideosAdapter videosAdapter;
	BookVideosAdapter mp4VideosAdapter;
	BookWordsAdapter wordsAdapter;
	SharedPreferences prefs;
	private View rootView;
	TextView explainView;
	MenuBookActivity_Exercise exercise;
	MenuView menuView;
	ListView sentenceListView;
	ListView videoListView;
	ListView mp4ListView;
	ListView wordListView;
	View.OnClickListener tabClickListener = new ToggleViewClickListener(this);
	private View.OnClickListener toolbarClickListener = new MenuBookViewClickListener(this);

	int selectedIndex = -1;
	/**
	 * Guards playOrDownloadAudio against starting a second audio download; afterDownloadSuccess
	 * clears it.
	 */
	boolean downloadingAudio = false;

	// sentences audio
	RyanMediaPlayer mediaPlayer;
	View seekPanel;
	SeekBar progressSeekBar;
	int playPosition = 0;
	View sentenceContainer;
	View playButton;
	View pauseButton;
	View prevButton;
	View nextButton;
	private View rewindButton;
	TextView currentTimeView;
	TextView durationView;
	private View.OnClickListener audioClickListener = new PlayModeClickListener(this);
	private View.OnClickListener playbackClickListener = new PlaybackControlClickListener(this);
	private SeekBar.OnSeekBarChangeListener seekBarListener = new MenuBookSeekBarListener(this);
	AdapterView.OnItemClickListener sentenceItemClickListener = new MenuBookSeekItemClickListener(this);

	// content info
	View baseInfoView;
	View bottomPanel;
	View panelButton;
	TextView lessonTitleView;
	View questionButton;

	private View sentencesToggle;
	MenuDownBarLogic downBarLogic;

	View.OnClickListener questionClickListener = new OpenImageClickListener(this);

	// 处理视频播放消息
	Handler handler = new MenuBookMessageHandler(this);

	/**
	 * Shared by the panel arrow and the bottom panel, so both views route clicks to the same close
	 * logic.
	 */
	View.OnClickListener clickListener = new MenuBookPanelCloseListener(this);

	private MenuView.MenuItemSelectedListener menuItemListener = new MenuBookMenuSelectedListener(
			this);

	/**
	 * Run on a new Thread from initContent; it is never started for book 1 even lessons.
	 */
	private Runnable loadRunnable = new CurriculumLoadTask(this);

	private View.OnClickListener backListener = new CurriculumSettingClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Android requires window features to be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xa_activity_menu_book);

		BookContent content = null;
		Intent intent = getIntent();
		Serializable data = intent.getSerializableExtra("BookContent");
		// The fallback reads the same four keys that getHistory stores in history.datas, so an
		// entry built from those keys rebuilds the same BookContent.
		if (data == null) {
			String bookNumber = intent.getStringExtra("bookNumber");
			String curNumber = intent.getStringExtra("curNumber");
			String title = intent.getStringExtra("title");
			String translation = intent.getStringExtra("translation");
			content = new BookContent(bookNumber, curNumber, title, translation);
		} else {
			content = (BookContent) data;
		}
		// getHistory and initContent's lesson checks read bookContent, so it is assigned before
		// anything below runs.
		bookContent = content;

		HistoryUtil.recordHistory(this);

		// base info
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(content.getTranslation());

		findViewById(R.id.back).setOnClickListener(backListener);

		// The down bar is created here, gets afterGetCurriculum at the end of showCurriculum and
		// onYinzhongChanged from onResume.
		downBarLogic = new MenuDownBarLogic(this);
		downBarLogic.onCreate(savedInstanceState);

		MjkfConvergeAdView.LoadAdConfig(this);
	}

	@Override
	protected final void initContent() {
		super.initContent();
		// 不能显示内容
		if ("1".equals(bookContent.getBookNumber())
				&& Integer.valueOf(bookContent.getCurNumber()) % 2 == 0) {
			// Book 1 even lessons have no text: only a dialog is shown and no load thread starts,
			// so curriculum stays null. Integer.valueOf throws NumberFormatException if curNumber
			// is not numeric.
			showAlertDialog("系统提示",
					"亲爱的用户\n第一册双数课课本中没有内容，您可以查看书本就明了，书本双数课只有图片。\n "
							+ "我们现在还不支持双数课，请持续关注我们。 谢谢！", true, false, null,
					getRString("mjkf_sure"), null);
		} else {
			// showCurriculum dereferences curriculum, so it can run only after this background
			// load has set that field.
			showProgressDialog("加载课文中...");
			Thread t = new Thread(loadRunnable);
			t.start();
		}

		menuView = (MenuView) findViewById(R.id.main_linearlayout_menu_view);
		menuView.setMenuItemSelectedListener(menuItemListener);

		prefs = getSharedPreferences("xgn_menu_config", Context.MODE_PRIVATE);
		rootView = findViewById(R.id.main_view);
		PubUserToKnow.execute(this, 6);
		// The Flash check starts only while no result is stored in the static field.
		if (flashSupport == null) {
			FlashTestHelper.canPlaySwf(this, new FlashCheckChangedListener(this));
		}

		// 加载下载服务器列表
		MutiDownloadServerUtils.newThreadLoadDownloadServers(this, MutiDownloadServerUtils.DOWNLOAD_DATA_SERVER, new ServerListLoadListener(
				this));


		// 清除通知栏广告提示框，最多显示2次
		SharedPreferences sharedPreferences = SharedPreferencesUtils
				.getMinJieKaiFaPreferences(this);
		// The count is incremented and committed before the tip thread starts: stored 0 becomes 1
		// and shows, 1 becomes 2 and shows, and at 2 the block is skipped for good.
		int show_count = sharedPreferences.getInt(
				"teachToClearNotificationBarAd_show_count", 0);
		if (show_count < 2) {
			show_count++;
			sharedPreferences
					.edit()
					.putInt("teachToClearNotificationBarAd_show_count",
							show_count).commit();
			// A daemon thread does not keep the process alive, and minimum priority keeps it
			// behind the lesson load.
			Thread adTipTask = new Thread(new AdTipDelayTask(this));
			adTipTask.setPriority(Thread.MIN_PRIORITY);
			adTipTask.setDaemon(true);
			adTipTask.start();
		}
	}

	// 课程数据加载完成后初始化各个面板
	void showCurriculum() {
		// Requires curriculum and menuView to be set; fills panels 0 to 4 and then hands over to
		// the down bar.
		lessonTitleView = (TextView) findViewById(R.id.top_bar_title);
		lessonTitleView.setText(bookContent.getTitle() + " >> " + bookContent.getTranslation());
		panelButton = findViewById(R.id.ct_arrow);
		panelButton.setOnClickListener(clickListener);
		bottomPanel = findViewById(R.id.ct_btn_1);
		bottomPanel.setVisibility(View.GONE);
		bottomPanel.setOnClickListener(clickListener);

		// question
		if (("en".equals(language) ? curriculum.getEnQuestion() : curriculum.getUsQuestion()) == null) {
			((TextView) findViewById(R.id.cur_question)).setText("没有数据");
		} else {
			// Same language choice as the null test above, so a null question for the current
			// language never reaches getText().
			Sentence question = "en".equals(language) ? curriculum.getEnQuestion() : curriculum
					.getUsQuestion();
			((TextView) findViewById(R.id.cur_question)).setText(question.getText());
			((TextView) findViewById(R.id.cur_question_tra)).setText(question.getTranslation());
		}
		questionButton = findViewById(R.id.book_content_image_container);
		questionButton.setOnClickListener(questionClickListener);

		ImageView pictureView = (ImageView) findViewById(R.id.book_content_image);
		// Only network URLs go to ImageLoader; anything else, including a local path, shows the
		// bundled default picture.
		if (URLUtil.isNetworkUrl(curriculum.getPicsPath())) {
			ImageLoader.load(curriculum.getPicsPath(), pictureView, new ImageLoadCallback(this));
		} else {
			pictureView.setImageResource(R.drawable.book_content_image_def);
		}

		showSentences();

		// videos
		View videosPanel = LayoutInflater.from(this).inflate(R.layout.book_videos_list, null);
		// Index 2 is the videos panel; the swf/mp4 tab buttons inside it share tabClickListener.
		menuView.setPanel(videosPanel, 2);
		findViewById(R.id.down_data_from_pc).setOnClickListener(new OfflineDataClickListener(this));
		LinearLayout swfLayout = (LinearLayout) videosPanel.findViewById(R.id.swf_list_c);
		LinearLayout mp4Layout = (LinearLayout) videosPanel.findViewById(R.id.mp4_list_c);
		View swfTab = videosPanel.findViewById(R.id.swf_btn);
		View mp4Tab = videosPanel.findViewById(R.id.mp4_btn);
		swfTab.setOnClickListener(tabClickListener);
		mp4Tab.setOnClickListener(tabClickListener);

		// The SWF and MP4 lists are both filled from getBookVideos(); only the boolean passed to
		// BookVideosAdapter and the item click listener differ.
		ArrayList swfVideos = curriculum.getBookVideos();
		if (swfVideos.size() > 0) {
			videoListView = (ListView) swfLayout.findViewById(R.id.swf_list);
			videosAdapter = new BookVideosAdapter(videoListView, true);
			videosAdapter.videos.addAll(swfVideos);
			videoListView.setAdapter(videosAdapter);
			videoListView.setOnItemClickListener(new MenuBookItemClickListener(this));
		} else {
			TextView tv = new TextView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(layoutParams);
			tv.setText("没有数据");
			swfLayout.removeAllViews();
			swfLayout.addView(tv);
		}

		// With an empty list, the layout's children are replaced by a centred "no data" text, so
		// mp4ListView and mp4VideosAdapter stay null.
		ArrayList mp4Videos = curriculum.getBookVideos();
		if (mp4Videos.size() > 0) {
			mp4ListView = (ListView) mp4Layout.findViewById(R.id.mp4_list);
			mp4VideosAdapter = new BookVideosAdapter(mp4ListView, false);
			mp4VideosAdapter.videos.addAll(mp4Videos);
			mp4ListView.setAdapter(mp4VideosAdapter);
			mp4ListView.setOnItemClickListener(new FlashTipItemClickListener(this));
		} else {
			TextView tv = new TextView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(layoutParams);
			tv.setText("没有数据");
			mp4Layout.removeAllViews();
			mp4Layout.addView(tv);
		}

		// words
		if (curriculum.getCurWords().size() > 0) {
			// Panel 4 gets either the word list or a placeholder text, never both.
			wordListView = (ListView) LayoutInflater.from(this).inflate(R.layout.book_words_list, null);
			menuView.setPanel(wordListView, 4);
			wordsAdapter = new BookWordsAdapter(this);
			wordsAdapter.words.addAll(curriculum.getCurWords());
			wordsAdapter.setBookWordItemListener(new BookWordItemClickListener(this));
			wordListView.setAdapter(wordsAdapter);
		} else {
			TextView tv = new TextView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(layoutParams);
			tv.setText("没有数据");
			menuView.setPanel(tv, 4);
		}

		// explain
		ViewGroup explainGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.book_explain, null);
		// The explanation text is the first child of the inflated group.
		explainView = (TextView) explainGroup.getChildAt(0);
		explainView.setText(curriculum.getExplain());
		explainView.setTextColor(prefs.getInt("display_font_color", CurriculumSettingActivity.defaultFontColor));
		// The stored size keeps its unit: "18sp" becomes "18" and is passed as 18. A value that is
		// not digits plus "sp" makes Integer.valueOf throw.
		explainView.setTextSize(Integer.valueOf(
				prefs.getString("display_font_size", "18sp").replace("sp", "")).intValue());
		menuView.setPanel(explainGroup, 1);

		// exercise
		ViewGroup exerciseGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.book_exercise, null);
		menuView.setPanel(exerciseGroup, 3);
		// onResume(prefs) applies the current display settings right away; Activity.onResume calls
		// it again later.
		exercise = new MenuBookActivity_Exercise(this, curriculum);
		exercise.fullLogic(curriculum);
		exercise.onResume(prefs);

		// A lesson without sentences has no play controls (see showSentences), so nothing starts.
		if (getIntent().getBooleanExtra("autoStart", false) && playButton != null) {
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
			// playAudio may start a download instead of playing when the audio file is not local
			// yet.
			playState = "play";
			playAudio();
		}
		// Runs last, after every panel exists.
		downBarLogic.afterGetCurriculum();
	}

	/**
	 * Keeps the player and its position, unlike stopPlayback which releases it.
	 */
	void pausePlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	String getAudioLocalPath() {
		return "en".equals(language) ? curriculum.getAudiosEnLocalPath() : curriculum
				.getAudiosUsLocalPath();
	}

	/**
	 * Records in the database that this lesson's audio for the current language is stored locally.
	 */
	void markAudioExist() {
		if ("en".equals(language)) {
			BookContentDao.Get().markAudioEnExist(curriculum.getBookNumber(),
					curriculum.getCurNumber(), true);
		} else {
			BookContentDao.Get().markAudioUsExist(curriculum.getBookNumber(),
					curriculum.getCurNumber(), true);
		}
	}

	/**
	 * PackageManagerUtil.contains returning -1 means the Flash package was not found: a dialog
	 * offers the download and false is returned.
	 */
	boolean checkFlashPlayerInstalled() {
		boolean installed = false;
		if (-1 == PackageManagerUtil.contains(getPackageManager(), "com.adobe.flashplayer")) {
			new AlertDialog.Builder(this)
					.setTitle("新概念英语提示您")
					.setMessage(
							RUtils.getRString(this, "mjkf_no_adobe_flash_player_in_your_mobile"))
					.setNeutralButton(RUtils.getRString(this, "mjkf_download"),
							new FlashInstallDialogListener(this))
					.setNegativeButton(RUtils.getRString(this, "mjkf_cancel"),
							new CancelDialogListener(this)).setCancelable(false)
					.create().show();
		} else {
			installed = true;
		}
		return installed;
	}

	/**
	 * MP4 files go through three checks: local file plays, too-late lessons point to the offline
	 * package, and otherwise one download runs per video.
	 */
	void playOrDownloadMp4(int position) {
		BookVideo video = mp4VideosAdapter.getItem(position);
		File localMp4File = video.getLocalMp4File();
		if (!localMp4File.exists()) {
			// 只有前面几课可以在线下载MP4
			int maxOnlineCurNumber = "1".equals(bookContent.getBookNumber()) ? 10 : 5;
			// Book 1 allows online MP4 download up to lesson 10, other books up to 5: book 2
			// lesson 6 gives 6 > 5 and shows the dialog.
			if (Integer.valueOf(bookContent.getCurNumber()).intValue() > maxOnlineCurNumber) {
				showAlertDialog("新概念英语提醒您",
						"由于MP4版本的视频教程文件比较大，后面的课程需要您从电脑下载离线的视频数据包，点击“下载离线数据包”，可以知道如何从电脑下载并安装到手机中。",
						true, true, new OfflineDataDialogListener(this), "下载离线数据包", null);
			} else if (video.isDownloading()) {
				showToast("该视频正在下载中.");
			} else {
				// Server index -1 marks the first attempt with the video's own URL;
				// retryMp4Download passes real indexes.
				new VideoDownloadTask(this, video, localMp4File, -1).start();
			}
		} else {
			// Message 110 carries a BookVideo whose MP4 file exists locally.
			HandlerUtil.send(handler, 110, video);
		}
	}

	/**
	 * Lets a non-UI thread start a download, since downloadAudio touches the progress dialog.
	 */
	void downloadAudioOnUiThread(int serverIndex, boolean play, boolean isRetryOtherServer,
			DownloadProgressListener listener) {
		runOnUiThread(new AudioRetryDownloadTask(this, serverIndex, play, isRetryOtherServer, listener));
	}

	/**
	 * Rewrites the video's URL to another server and restarts the download with the dialog;
	 * without a server at that index or a URL it only shows a toast.
	 */
	void retrySwfDownload(BookVideo video, int serverIndex) {
		if (swfServers.size() > serverIndex && video != null
				&& StringUtil.isNotEmpty(video.getRemoteSwfUrl())) {
			String remoteSwfUrl = video.getRemoteSwfUrl();
			// Everything before "/swf/" is replaced: a URL "<old>/swf/12.swf" with list entry S
			// becomes S + "/swf/12.swf". The new URL stays on the video for later attempts.
			video.setRemoteSwfUrl((String) swfServers.get(serverIndex)
					+ remoteSwfUrl.substring(remoteSwfUrl.indexOf("/swf/")));
			closeProgressDialog();
			showDownloadProgressDialog("正在尝试其他服务器下载...");
			downloadVideo(video, serverIndex);
		} else {
			showToast("下载SWF视频文件失败.");
		}
	}

	/**
	 * Same rewrite as retrySwfDownload for the "/mp4/" part, using the same server list; when no
	 * server is left it offers the offline data package instead of a toast.
	 */
	void retryMp4Download(BookVideo video, File file, int serverIndex) {
		if (swfServers.size() > serverIndex && video != null
				&& StringUtil.isNotEmpty(video.getRemoteMp4Url())) {
			String remoteMp4Url = video.getRemoteMp4Url();
			video.setRemoteMp4Url((String) swfServers.get(serverIndex)
					+ remoteMp4Url.substring(remoteMp4Url.indexOf("/mp4/")));
			closeProgressDialog();
			showDownloadProgressDialog("正在尝试其他服务器下载...");
			new VideoDownloadTask(this, video, file, serverIndex).start();
		} else {
			showAlertDialog("新概念英语提醒您",
					"由于MP4版本的视频教程文件比较大，后面的课程需要您从电脑下载离线的视频数据包，点击“下载离线数据包”，可以知道如何从电脑下载并安装到手机中。",
					true, true, new DownloadOfflineDialogListener(this), "下载离线数据包", null);
		}
	}

	/**
	 * Unlike the MP4 path, no lesson limit or in-progress check applies; a missing SWF is always
	 * downloaded.
	 */
	void playOrDownloadSwf(int position) {
		BookVideo video = (BookVideo) videosAdapter.videos.get(position);
		if (!video.getLocalSwfFile().exists()) {
			showDownloadProgressDialog("正在下载视频文件...");
			downloadVideo(video, -1);
		} else {
			// Message 111 carries a BookVideo whose SWF file exists locally.
			HandlerUtil.send(handler, 111, video);
		}
	}

	/**
	 * Stores a remote audio path on the curriculum field of the current language, which
	 * getAudioPath then returns.
	 */
	void setAudioPath(String audioPath) {
		if ("en".equals(language)) {
			curriculum.setAudiosEnPath(audioPath);
		} else {
			curriculum.setAudiosUsPath(audioPath);
		}
	}

	/**
	 * Nothing is shown when the Flash package is already installed.
	 */
	void showInstallFlashPlayerDialog(String url) {
		if (-1 == PackageManagerUtil.contains(getPackageManager(), "com.adobe.flashplayer")) {
			new AlertDialog.Builder(this)
					.setTitle("新概念英语提示您")
					.setMessage(
							RUtils.getRString(this,
									"mjkf_after_install_afp_some_mobile_need_restart_mobile"))
					.setNeutralButton(RUtils.getRString(this, "mjkf_start_download"),
							new ApkDownloadDialogListener(this, url))
					.setNegativeButton(RUtils.getRString(this, "mjkf_cancel"),
							new EmptyDialogClickListener(this)).setCancelable(false)
					.create().show();
		}
	}

	String getBookContentText() {
		return "en".equals(language) ? curriculum.getBookEnContent() : curriculum
				.getBookUsContent();
	}

	/**
	 * Opens the next lesson, skipping book 1 even lessons; nothing happens if the database has no
	 * such lesson.
	 */
	void gotoCurriculum(boolean autoStart) {
		Integer curNumber = Integer.valueOf(curriculum.getCurNumber());
		// 第一册跳过双数课
		Integer number = "1".equals(bookContent.getBookNumber()) && (curNumber + 1) % 2 == 0
				? curNumber + 1 : curNumber;
		// The target is number + 1: book 1 lesson 3 gives number 4 and opens 5; book 2 lesson 3
		// keeps 3 and opens 4.
		BookContent book = BookContentDao.Get().find(curriculum.getBookNumber(),
				String.valueOf(number + 1));
		if (book != null) {
			// Playback stops before the new activity starts, so this lesson's audio does not play
			// on behind it.
			stopPlayback();

			Intent intent = new Intent();
			intent.setClass(this, MenuBookActivity.class);
			intent.putExtra("BookContent", book);
			intent.putExtra("autoStart", autoStart);
			startActivity(intent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(getMenuRes("xa_menu_options"), menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// stopPlayback also resets the controls and releases the player.
		if (null != mediaPlayer) {
			this.stopPlayback();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Without "fromActivity", back opens the lesson list for this book. The curriculum's
			// book number is preferred, and the intent's BookContent covers the case where loading
			// has not finished.
			if (getIntent().getStringExtra("fromActivity") == null) {
				Intent intent = new Intent();
				intent.putExtra("bookNumber",
						(curriculum != null ? curriculum.getBookNumber() : bookContent
								.getBookNumber()));
				intent.setClass(this, BookContentListActivity.class);
				startActivity(intent);
			}

			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// Until the curriculum is loaded, every item, including ones the superclass would handle,
		// returns false.
		if (curriculum != null && curriculum.getBookNumber() != null
				&& curriculum.getCurNumber() != null && item != null && item.getItemId() != 0) {

			int itemId = item.getItemId();
			if (itemId == getIdRes("system_clear_cache")) {
				String[] mItems;
				mItems = new String[4];
				mItems[0] = "清除音频缓存";
				mItems[1] = "清除Flash视频缓存";
				mItems[2] = "清除MP4视频缓存";
				mItems[3] = "如何删除其他缓存";
				new AlertDialog.Builder(this).setTitle("本课缓存清除")
						.setItems(mItems, new CacheClearDialogListener(this)).create().show();
				handled = true;
			} else if (itemId == getIdRes("xgn_up_cur")) {
				Integer curNumber = Integer.valueOf(curriculum.getCurNumber());
				// Unlike gotoCurriculum, no even lesson is skipped and no autoStart extra is
				// passed.
				Integer prevNumber = curNumber - 1;
				BookContentDao dao = BookContentDao.Get();
				BookContent book = dao.find(curriculum.getBookNumber(), String.valueOf(prevNumber));
				if (book != null) {
					stopPlayback();

					Intent intent = new Intent();
					intent.setClass(this, MenuBookActivity.class);
					intent.putExtra("BookContent", book);
					startActivity(intent);
				}
				handled = true;
			} else if (itemId == getIdRes("xgn_next_cur")) {
				gotoCurriculum(false);
				handled = true;
			} else {
				handled = super.onOptionsItemSelected(item);
			}
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any exception from removing the ad view is ignored so that pausing continues.
		try {
			RalrorixAdViewHandler.removeKuzai();
		} catch (Exception e) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		MjkfConvergeAdView_CanClose.onResume(this);

		// Only a real language change rebuilds the sentence panel and drops the player, so the
		// next play opens the other language's file from position 0. If no player was open,
		// getMediaPlayer opens one for the new language, which is then released.
		String preYinzhong = language;
		language = CurriculumSettingActivity.getCurrentYinzhong();
		if (curriculum != null && !preYinzhong.equals(language)) {
			showSentences();
			// current audio
			MediaPlayer mp = this.getMediaPlayer();
			if (mp != null) {
				mp.stop();
				mp.release();
			}
			mediaPlayer = null;
			playPosition = 0;

			downBarLogic.onYinzhongChanged();
		}

		baseInfoView = findViewById(R.id.base_info);
		PreferenceManager.getDefaultSharedPreferences(this);
		// The display mode hides the base info (night) or shows it again (normal).
		baseInfoView.setVisibility(prefs.getBoolean("hide_book_content_base_info", false) ? View.GONE
				: View.VISIBLE);

		// Colours and font settings are read again on every resume so changes made on the settings
		// screen show up here.
		rootView.setBackgroundColor(prefs.getInt("display_bg_color", CurriculumSettingActivity.defaultBgColor));
		if (sentencesAdapter != null) {
			sentencesAdapter.notifyDataSetChanged();
		}
		if (videosAdapter != null) {
			videosAdapter.notifyDataSetChanged();
		}

		// explain
		if (explainView != null) {
			explainView.setTextColor(prefs.getInt("display_font_color", CurriculumSettingActivity.defaultFontColor));
			String fontSizeStr = prefs.getString("display_font_size", "18sp");
			int v = Integer.valueOf(fontSizeStr.replace("sp", ""));
			explainView.setTextSize(v);
		}
		// exercise
		if (exercise != null) {
			exercise.onResume(prefs);
		}
		if (RalrorixAdViewHandler.canShowRalrorix()) {
			RalrorixAdViewHandler.showKuzai();
		}

	}

	/**
	 * Splits seconds into a zero-padded "mm:ss": 125 gives 2 and 5, so "02:05"; 600 gives "10:00".
	 * Fractions are truncated, and minutes above 99 just get more digits.
	 */
	static String formatTime(float time) {
		StringBuilder sb = new StringBuilder();
		int minutes = (int) (time / 60);
		int second = (int) (time % 60);
		sb.append(minutes > 9 ? minutes : ("0" + minutes)).append(":")
				.append(second > 9 ? second : ("0" + second));
		return sb.toString();
	}

	@Override
	public boolean onShowUserToKnow(UserToKnow ater) {
		// True only when the button URI is exactly this setting action and the is_hide_ad
		// preference is true.
		return "toAction://com.dalranix.xgn_en.channel.XGN_SETTING?hideUiAd=true".equals(ater
				.getBtnOneUri())
				&& SharedPreferencesUtils.getMinJieKaiFaPreferences(this).getBoolean(
						"is_hide_ad", false);
	}

	/**
	 * Returns true when the local file is missing, whether a download has just started or one was
	 * already running; false means the file is there and can be played.
	 */
	boolean playOrDownloadAudio(boolean play) {
		String localPath = "en".equals(language) ? curriculum.getAudiosEnLocalPath() : curriculum
				.getAudiosUsLocalPath();
		boolean exists = new File(localPath).exists();
		if (!exists) {
			// 下载音频
			if (downloadingAudio) {
				showToast("正在下载中.");
			} else {
				downloadingAudio = true;
				downBarLogic.downloadMp3Ing();
				downloadAudio(-1, play, false, new AudioDownloadProgressListener(this));
			}
		}
		return !exists;
	}

	/**
	 * pd is the progress dialog inherited from ExActivity: with it, the copy runs through the
	 * dialog and the list shows the downloading state. Without it, a plain thread does the work.
	 */
	private void downloadVideo(final BookVideo video, final int position) {
		if (pd != null) {
			video.setDownloading(true);
			videosAdapter.notifyDataSetChanged();
			InputStreamUtil.CopyFile(video.getLocalSwfFile(), video.getRemoteSwfUrl(), pd,
					new VideoDownloadListener(this, video, position), false);
		} else {
			Thread task = new Thread(new SwfDownloadRunnable(this, video, position));
			task.start();
		}
	}

	/**
	 * Rebuilds panel 0 from the sentences of the current language; onResume calls it again after a
	 * language change.
	 */
	final void showSentences() {
		ArrayList sentences;
		if ("en".equals(language)) {
			sentences = curriculum.getBookEnSentences();
		} else {
			sentences = curriculum.getBookUsSentences();
		}
		if (sentences.size() > 0) {
			LayoutInflater inflater = LayoutInflater.from(this);
			sentenceContainer = inflater.inflate(R.layout.xa_book_content_seek_list, null);
			sentenceListView = (ListView) sentenceContainer.findViewById(R.id.sentences_list);
			menuView.setPanel(sentenceContainer, 0);
			sentencesAdapter = new BookContentAdapter(this);
			sentencesAdapter.addAllSentences(sentences);
			sentenceListView.setAdapter(sentencesAdapter);
			sentenceListView.setOnItemClickListener(sentenceItemClickListener);

			// play control
			seekPanel = sentenceContainer.findViewById(R.id.control_play_panel);

			sentencesToggle = sentenceContainer
					.findViewById(R.id.tab_book_content_sentences_toggle);
			sentencesToggle.setOnClickListener(new PanelToggleClickListener(this));

			playButton = sentenceContainer.findViewById(R.id.btn_play);
			pauseButton = sentenceContainer.findViewById(R.id.btn_pause);
			rewindButton = sentenceContainer.findViewById(R.id.btn_rewind);
			progressSeekBar = (SeekBar) sentenceContainer.findViewById(R.id.sound_progress);
			currentTimeView = (TextView) sentenceContainer.findViewById(R.id.sound_current_time);
			durationView = (TextView) sentenceContainer.findViewById(R.id.sound_duration);

			playButton.setOnClickListener(playbackClickListener);
			pauseButton.setOnClickListener(playbackClickListener);
			rewindButton.setOnClickListener(playbackClickListener);
			progressSeekBar.setOnSeekBarChangeListener(seekBarListener);

			prevButton = sentenceContainer.findViewById(R.id.prev);
			nextButton = sentenceContainer.findViewById(R.id.next);
			prevButton.setOnClickListener(audioClickListener);
			nextButton.setOnClickListener(audioClickListener);
		} else {
			TextView tv = new TextView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(30, 0, 30, 0);
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(layoutParams);
			if ("1".equals(curriculum.getBookNumber())
					&& Integer.valueOf(curriculum.getCurNumber()) % 2 == 0) {
				tv.setText("亲爱的用户\n第一册双数课课本中没有内容，您可以查看书本就明了，书本双数课只有图片。\n "
						+ "我们现在还不支持双数课，请持续关注我们。 谢谢！");
			} else {
				tv.setText("没有数据");
			}

			menuView.setPanel(tv, 0);
		}
	}

	/**
	 * Opens the current language's local file only once and caches the player; it returns null
	 * while the file is missing or opening fails.
	 */
	final RyanMediaPlayer getMediaPlayer() {
		if (mediaPlayer == null) {
			File file = new File("en".equals(language) ? curriculum.getAudiosEnLocalPath()
					: curriculum.getAudiosUsLocalPath());

			boolean exists = file.exists();
			if (exists) {
				RyanMediaPlayer mp;
				FileInputStream fis;
				FileDescriptor fd;
				fis = null;
				try {
					mp = new RyanMediaPlayer();
					fd = (fis = new FileInputStream(file)).getFD();
					mp.setDataSource(fd);
					mp.setRyanMediaPlayerListener(new MediaPlayerProgressListener(this));
					try {
						// A failed prepare only shows a toast; the player is still kept and its
						// duration read.
						mp.prepare();
					} catch (Exception ex) {
						ex.printStackTrace();
						String msg = "发生错误了： " + ex.getMessage();
						showToast(msg);
					}
					// getDuration() is in milliseconds; integer division drops the fraction before
					// formatTime.
					float duration = mp.getDuration() / 1000;
					String maxTime = formatTime(duration);
					durationView.setText(maxTime);
					mediaPlayer = mp;
				} catch (IOException e) {
					e.printStackTrace();
					String msg = "发生错误了： " + e.getMessage();
					showToast(msg);
				} finally {
					// The stream closes in every case, including when opening the player failed.
					StreamUtil.CloseInputStream(fis);
				}
			}
		}
		return this.mediaPlayer;
	}

	/**
	 * Calls stop and release on the open player, then drops it so the next play creates a fresh one
	 * from position 0. The sentence controls are reset when showSentences built them.
	 */
	final void stopPlayback() {
		// Lets the ExActivity base react to the stop before the player is released.
		super.onStopPlay();
		MediaPlayer p = mediaPlayer;
		if (p != null) {
			p.stop();
			p.release();
		}
		mediaPlayer = null;
		playPosition = 0;
		if (progressSeekBar != null) {
			progressSeekBar.setProgress(0);

			pauseButton.setVisibility(View.GONE);
			playButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Plays only when playOrDownloadAudio returned false, that is when the local file already
	 * exists; otherwise a download is under way.
	 */
	final void playAudio() {
		super.onStartPlay();
		if (!playOrDownloadAudio(true)) {
			MediaPlayer mp = getMediaPlayer();
			if (mp != null) {
				// prepare errors are ignored so start() still runs, for example on a paused player
				// that is already prepared.
				try {
					mp.prepare();
				} catch (Exception e) {
				}
				mp.start();
			}
		}
	}

	final String getAudioPath() {
		String audioPath = "en".equals(language) ? curriculum.getAudiosEnPath() : curriculum
				.getAudiosUsPath();
		System.out.println("ddex ddd : " + audioPath);
		return audioPath;
	}

	/**
	 * An empty remote path sends message 4445 to errorHandler with a text instead of downloading.
	 * Otherwise the copy runs through the progress dialog, or on a new thread when no dialog is
	 * available.
	 */
	protected final void downloadAudio(int serverIndex, boolean play, boolean isRetryOtherServer,
			DownloadProgressListener listener) {
		// When no dialog exists yet, one is shown and then hidden at once; the same pd reference
		// then decides between the dialog copy and the thread.
		if(StringUtil.isNotEmpty(getAudioPath())){
			if (pd == null) {
				showDownloadProgressDialog("正在尝试其他服务器下载...");
			}

			if (pd != null) {
				pd.hide();
			}

			if (pd != null) {
				File desFile = new File("en".equals(language) ? curriculum.getAudiosEnLocalPath()
						: curriculum.getAudiosUsLocalPath());
				InputStreamUtil.CopyFile(desFile, getAudioPath(), pd, new AudioDownloadListener(this,
						serverIndex, play, isRetryOtherServer, listener), isRetryOtherServer);
			} else {
				Thread task = new Thread(new AudioDownloadTask(this, serverIndex, play, isRetryOtherServer,
						listener));
				task.start();
			}
		}else{
			HandlerUtil.send(errorHandler, 4445, "没有相关的音频文件。");
		}
	}

	/**
	 * Same local-path choice as playOrDownloadAudio, without starting any download.
	 */
	protected final boolean hasAudioFile() {
		String localPath = "en".equals(language) ? curriculum.getAudiosEnLocalPath() : curriculum
				.getAudiosUsLocalPath();
		File file = new File(localPath);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Each of the eight fields must be non-null, because unscrambleContent calls length() on its
	 * argument.
	 */
	public void desCurriculum(Curriculum curriculum) {
		curriculum.setBookEnContent(unscrambleContent(curriculum.getBookEnContent()));
		curriculum.setBookUsContent(unscrambleContent(curriculum.getBookUsContent()));
		curriculum.setAudiosEnPath(unscrambleContent(curriculum.getAudiosEnPath()));
		curriculum.setAudiosUsPath(unscrambleContent(curriculum.getAudiosUsPath()));
		curriculum.setVideosPath(unscrambleContent(curriculum.getVideosPath()));
		curriculum.setWords(unscrambleContent(curriculum.getWords()));
		curriculum.setExplain(unscrambleContent(curriculum.getExplain()));
		curriculum.setExercise(unscrambleContent(curriculum.getExercise()));
	}

	/**
	 * Swaps neighbouring characters inside every other 10-character block. Swapping is its own
	 * inverse, so a second call restores the input. Strings of 20 characters or fewer are returned
	 * unchanged.
	 */
	private static String unscrambleContent(String content) {
		long len = content.length();
		if (len > 10) {
			// 10个字符串一个单位
			char chs[] = content.toCharArray();

			// Blocks start at 0, 20, 40... while the length exceeds start + 20: a 45-character
			// string swaps 0–9 and 20–29, but not 40–49 because 45 > 60 fails.
			for (int point = 0; len > point + 20; point += 20) {
				char[] temp = new char[10];// 临时数组
				char[] last = new char[10];
				// 装载被分割的字符
				System.arraycopy(chs, point, temp, 0, temp.length);

				// Pairs (0,1), (2,3) ... (8,9) trade places: "abcdefghij" becomes "badcfehgji".
				for (int i = 0; i < temp.length; i++) {
					if (i % 2 == 0) {
						last[i] = temp[i + 1];
					} else {
						last[i] = temp[i - 1];
					}
				}
				System.arraycopy(last, 0, chs, point, temp.length);
			}
			content = new String(chs);
		}
		return content;
	}

	/**
	 * Stores the same four keys that onCreate reads when the intent has no BookContent extra.
	 */
	@Override
	public History getHistory() {
		BookContent c = bookContent;
		History history = new History();
		history.name = "新概念英语第" + c.getBookNumber() + "册" + c.getCurNumber() + "课";
		history.saveTime = System.currentTimeMillis();
		history.clazz = getClass();
		history.datas.put("bookNumber", c.getBookNumber());
		history.datas.put("curNumber", c.getCurNumber());
		history.datas.put("title", c.getTitle());
		history.datas.put("translation", c.getTranslation());
		return history;
	}

	public String getMp3Size() {
		return "en".equals(language) ? curriculum.getAudiosEnPathSize() : curriculum
				.getAudiosUsPathSize();
	}

	/**
	 * Null counts as no support.
	 */
	public boolean isSupportFlash() {
		return flashSupport != null && flashSupport;
	}

	/**
	 * The audio download has ended: playOrDownloadAudio may start another one.
	 */
	void afterDownloadSuccess() {
		downloadingAudio = false;
	}

	/**
	 * Opening the videos panel without Flash support points to the MP4 version.
	 */
	void showMp4Tips() {
		if (!isSupportFlash()) {
			showToast("您的手机不支持Flash播放，请使用MP4版本。");
		}
	}

	/**
	 * Callback for audio download progress, success and cancellation with a response code.
	 */
	public abstract interface DownloadProgressListener {

		public abstract void onProgress(long totalBytes, long value);

		public abstract void onSuccess();

		public abstract void onCancel(int respCode);

	}

}
