/*
 * Tests BatDownloadDataActivity, the data package screen. It covers seeding DownloadData rows for
 * a book, marking packages already on the card, sending later packages to the PC help page,
 * downloading from the mirror list with fallback, installing audio from a zip, and
 * DownloadData.zipDes. Files live under /sdcard/.xgn. setUp notes whether /sdcard existed, and
 * clean runs both before and after each test, emptying MutiDownloadServerUtils's server list and
 * deleting what the tests create. The helpers open the screen and wait for its progress dialog to
 * close, then find a package row by group and child, tap it or read its texts.
 */
package com.dalranix.xgn_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalranix.core.activity.HistoryTest;

import com.dalranix.core.db.DBInterface;
import com.dalranix.core.utils.MD5Utils;
import com.dalranix.xgn_en.dto.DownloadData;
import com.dalranix.xgn_en.sqlite.dao.BookContentDao;
import com.dalranix.xgn_en.utils.MutiDownloadServerUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer;

/** Issue 10: the data package screen, download, install and the offline help page. */
@RunWith(RobolectricTestRunner.class)
public class BatDownloadDataTest {

	/**
	 * The folder where packages are looked for and downloaded to.
	 */
	static final String DATA = "/sdcard/.xgn/download_data/";
	/**
	 * A package may also be stored under the MD5 of its zip name.
	 */
	static final String MD5 = MD5Utils.MD5("NCE2_01_10.zip");
	/**
	 * Whether /sdcard existed before the test. Folders are removed only when the test created it.
	 */
	boolean hadSdcard;
	BatDownloadDataActivity screen;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		hadSdcard = new File("/sdcard").exists();
		clean();
	}

	/** Removes the packages, their padding and the audio the tests install (and /sdcard when it made it). */
	@After
	public void clean() throws Exception {
		servers().clear();
		// Files come first and their folders after them, ending with "" for /sdcard/.xgn itself,
		// because File.delete removes a folder only once it is empty.
		for (String name : new String[] { "download_data/NCE1_01_20.zip", "download_data/NCE2_11_20.zip", "download_data/NCE2_01_10.zip.zip",
				"download_data/" + MD5, "download_data/NCE2_01_10.zip", "download_data/x.apk", "NCE1_01_20.pad", "mp3/en/2_2.mp3", "mp3/en/1_1.mp3",
				"mp3/en/1_3.mp3", "mp3/en/1_5.mp3", "mp3/us/1_1.mp3", "mp3/us/1_3.mp3", "mp3/us/1_5.mp3", "mp3/en", "mp3/us", "mp3", "download_data", "" }) {
			File f = new File("/sdcard/.xgn/" + name);
			// When /sdcard existed already, only files are removed and folders that may be older
			// than the test are kept.
			if (!hadSdcard || f.isFile()) {
				f.delete();
			}
		}
		if (!hadSdcard) {
			new File("/sdcard").delete();
		}
	}

	@SuppressWarnings("unchecked")
	static List<String> servers() throws Exception {
		// servers is a private static list. Reflection returns the list object itself, so clearing
		// or adding to it changes what downloads use.
		Field f = MutiDownloadServerUtils.class.getDeclaredField("servers");
		f.setAccessible(true);
		return (List<String>) f.get(null);
	}

	void open(String book) throws Exception {
		screen = Robolectric.buildActivity(BatDownloadDataActivity.class, new Intent().putExtra("bookNumber", book)).setup().get();
		// The screen shows pd while it builds its list; the wait lasts up to 20 s for it to close.
		assertTrue(Host.idleUntil(() -> !screen.pd.isShowing(), 20000));
	}

	/** The row of a package, laid out, and its flat position. */
	View row(int group, int child, int[] flat) {
		ExpandableListView list = screen.expandableListView;
		// The list is laid out first so getChildAt can find the row at its flat position, which
		// counts group headers as rows too.
		HistoryTest.relayout(list);
		flat[0] = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		return list.getChildAt(flat[0]);
	}

	void tap(int group, int child) {
		int[] flat = new int[1];
		View v = row(group, child, flat);
		screen.expandableListView.performItemClick(v, flat[0], child);
	}

	String state(int group, int child) {
		// Texts are joined by line breaks, which become '|', so expected values end with a '|'.
		return Host.texts(row(group, child, new int[1])).replace('\n', '|');
	}

	static boolean toasted(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void screenSeedsPackagesOpensTheBookSyncsFilesAndSendsLaterPackagesToThePc() throws Exception {
		new File(DATA).mkdirs();
		// A 10-byte file under the second package's name: its presence alone marks that package as
		// downloaded.
		Files.write(new File(DATA + "NCE2_11_20.zip").toPath(), new byte[10]);
		open("2");
		assertEquals(27, DBInterface.readAll(DownloadData.class).size());
		// Book 2 opens its own group, 1, and leaves group 0 closed.
		assertTrue(screen.expandableListView.isGroupExpanded(1));
		assertFalse(screen.expandableListView.isGroupExpanded(0));
		assertEquals(9, screen.adapter.getChildrenCount(1));
		assertEquals("第01-10课|98.28MB|未下载|", state(1, 0));
		assertEquals("第11-20课|99.71MB|已下载|", state(1, 1));
		assertTrue(DBInterface.read(DownloadData.class, screen.adapter.getChild(1, 1).id).exist);

		// The third package of book 2 is sent to the PC, so a prompt offers the offline help page.
		tap(1, 2);
		AlertDialog pc = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新概念英语提示", shadowOf(pc).getTitle().toString());
		pc.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] help = new Intent[1];
		assertTrue(Host.idleUntil(() -> (help[0] = Host.nextStarted()) != null, 1000));
		assertEquals(TeachDownOfflineData.class.getName(), help[0].getComponent().getClassName());

		ConnectivityManager networks = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network type is set disconnected, so tapping a package that is not downloaded
		// reports that the network is unavailable.
		for (NetworkInfo n : networks.getAllNetworkInfo()) {
			shadowOf(networks).setNetworkInfo(n.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, n.getType(), 0,
					true, NetworkInfo.State.DISCONNECTED));
		}
		tap(1, 0);
		assertEquals(screen.getRString("mjkf_your_network_unavailable"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void packageDownloadsInstallsMarksTheListPlaysWithoutDownloadAndReinstalls() throws Exception {
		StartUpTest.start();
		open("1");
		tap(0, 0);
		ProgressDialog download = screen.pd;
		// Waits up to 60 s for the install toast, since the download and the unzip both happen
		// while the looper idles.
		assertTrue(Host.idleUntil(() -> toasted("安装成功。"), 60000));
		// The progress maximum is the package size in bytes, over 30 MB, and the bar ends full.
		assertTrue(download.getMax() > 30 * 1024 * 1024);
		assertEquals(download.getMax(), download.getProgress());
		assertTrue(new File("/sdcard/.xgn/mp3/en/1_5.mp3").length() > 10000);
		assertTrue(new File("/sdcard/.xgn/mp3/us/1_3.mp3").exists());
		assertEquals("第01-20课|100.26MB|重新安装|", state(0, 0));

		BookContentListActivity list = Robolectric.buildActivity(BookContentListActivity.class, new Intent().putExtra("bookNumber", "1")).setup().get();
		Host.idleUntil(() -> list.contentAdapter.getCount() == 3, 5000);
		// The audio mark is visible on the first lesson, showing the installed audio was found.
		assertEquals(View.VISIBLE, list.contentAdapter.getView(0, null, null).findViewById(R.id.has_audio_mark).getVisibility());

		// From here on, any request for an /mp3/ path would mean playback did not use the
		// installed file.
		int requests = StandInServer.log().size();
		Intent lesson = new Intent(RuntimeEnvironment.getApplication(), MenuBookActivity.class).putExtra("BookContent", BookContentDao.Get().find("1", "1"));
		MenuBookActivity a = (MenuBookActivity) Host.open(lesson);
		assertTrue(Host.idleUntil(() -> a.sentencesAdapter != null, 10000));
		a.playButton.performClick();
		assertTrue(Host.idleUntil(() -> a.mediaPlayer != null && a.mediaPlayer.isPlaying(), 5000));
		assertEquals("[]", asked(requests, "/mp3/"));
		a.mediaPlayer.release();

		ShadowToast.reset();
		tap(0, 0);
		// Tapping an installed package asks for confirmation before installing it again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.idleUntil(() -> toasted("安装成功。"), 30000));
	}

	@Test
	public void offlineHelpPageLoadsIntoTheWebView() throws Exception {
		TeachDownOfflineData help = Robolectric.buildActivity(TeachDownOfflineData.class).setup().get();
		String url = shadowOf(help.webView).getLastLoadedUrl();
		assertEquals("http://www.site.example/xgn_data_down_8_0_en.html", url);
		// The page is fetched from the URL that was loaded and must name the .xgn/download_data/
		// folder.
		assertTrue(new String(StandInServer.readAll(new URL(url).openStream()), "UTF-8").contains(".xgn/download_data/"));
	}

	@Test
	public void zipDesSwapsAtEachStepShortOfTheEndAndUndoesItself() throws Exception {
		File f = File.createTempFile("package", ".zip");
		// Byte i holds i mod 256, so moved bytes show where they came from. The first three pairs
		// swap at 0 and at 1024000 while byte 6 stays. At 2048000, where a full 1024000-byte step
		// would pass the 2621440-byte end, nothing moves.
		byte[] data = new byte[2621440];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		Files.write(f.toPath(), data);
		DownloadData.zipDes(f, null);
		byte[] swapped = Files.readAllBytes(f.toPath());
		assertEquals("1 0 3 2 5 4 6 / 1 0 / 0", swapped[0] + " " + swapped[1] + " " + swapped[2] + " " + swapped[3] + " " + swapped[4] + " "
				+ swapped[5] + " " + swapped[6] + " / " + swapped[1024000] + " " + swapped[1024001] + " / " + swapped[2048000]);
		DownloadData.zipDes(f, null);
		// Swapping the same pairs a second time restores the file, so zipDes undoes itself.
		assertTrue(Arrays.equals(data, Files.readAllBytes(f.toPath())));
		f.delete();
	}

	/** The requests since the given count that name the file. */
	static String asked(int since, String name) {
		// The log's tail from since is copied first, so removeIf filters the copy and leaves the
		// log untouched.
		List<String> log = new ArrayList<String>(StandInServer.log().subList(since, StandInServer.log().size()));
		log.removeIf(r -> !r.contains(name));
		return log.toString();
	}

	@Test
	public void aFailedServerIsFollowedByTheNextAndSmallFilesAreRefused() throws Exception {
		open("2");
		List<String> servers = servers();
		// Loads the data-package mirrors on a thread and adds them to the server list; the test
		// waits until two are there.
		MutiDownloadServerUtils.newThreadLoadDownloadServers(screen, MutiDownloadServerUtils.DOWNLOAD_DATA_PACKAGE, servers::addAll);
		assertTrue(Host.idleUntil(() -> servers.size() == 2, 10000));
		int requests = StandInServer.log().size();
		int[] failure = { -1 };
		// download reports its progress to screen.pd, so the dialog is shown before the call.
		screen.showDownloadProgressDialog("");
		// the first server has no x.apk; the second serves it at 1.2 MB: too small, so the next is tried (past the list's end: its first)
		new DownloadData("2", "1", "t", "x.apk", "1MB", "x.apk").download(screen.pd, new DownloadData.DownLoadListener() {
			public void onSuccess() {
			}

			public void onFailure(int code) {
				failure[0] = code;
			}
		});
		// The listener hears failure code 4 after the tries logged below.
		assertTrue(Host.idleUntil(() -> failure[0] == 4, 10000));
		assertEquals("[GET mirror1.example/xgn/down/x.apk, GET mirror2.example/xgn/down/x.apk, GET mirror1.example/xgn/down/x.apk, "
				+ "GET mirror1.example/xgn/down/x.apk]", asked(requests, "x.apk"));
		// A refused file is not left in the data folder.
		assertFalse(new File(DATA + "x.apk").exists());
	}

	@Test
	public void aPackageIsFoundUnderItsZipOrMd5Name() throws Exception {
		new File(DATA).mkdirs();
		open("2");
		// A package saved as NCE2_01_10.zip.zip still counts as found.
		File zip = new File(DATA + "NCE2_01_10.zip.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("mp3/"));
			out.putNextEntry(new ZipEntry("mp3/en/"));
			out.putNextEntry(new ZipEntry("mp3/en/2_2.mp3"));
			out.write(StandInServer.mp3(3));
		}
		DownloadData d = new DownloadData("2", "1", "第01-10课", "NCE2_01_10.zip", "98.28MB", "NCE2_01_10.zip");
		assertTrue(d.exist);
		// Found but not installed, since the audio is not yet on the card.
		assertFalse(d.install);
		d.install(null, screen);
		assertTrue(Host.idleUntil(() -> toasted("安装成功。"), 10000));
		assertTrue(new File("/sdcard/.xgn/mp3/en/2_2.mp3").exists());

		assertTrue(zip.renameTo(new File(DATA + MD5)));
		DownloadData hashed = new DownloadData("2", "1", "第01-10课", "NCE2_01_10.zip", "98.28MB", "NCE2_01_10.zip");
		// Renamed to the MD5 name, the package is still found, and it reads as installed now that
		// its audio is present. A file under the plain zip name also exists afterwards.
		assertTrue(hashed.exist);
		assertTrue(hashed.install);
		assertTrue(new File(DATA + "NCE2_01_10.zip").exists());
	}
}
