/*
 * Keeps a shared list of download server base URLs and hands out one per download attempt. The
 * static initializer starts a ServerLoadTask for data-package servers; its result travels through
 * ServerListHandler to ServerListCollector, which appends it to servers. Until then, lookups fall
 * back to a fixed default URL. The public loaders run the same task for a caller's server type,
 * deliver to the caller's listener, and leave the shared list alone.
 */
package com.dalranix.xgn_en.utils;

import android.content.Context;
import android.webkit.URLUtil;

import com.dalranix.core.app.ExApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 多服务器下载工具类
 * 
 */
public class MutiDownloadServerUtils {

	public static final int DOWNLOAD_DATA_SERVER = 0;// 数据，以http开头的完整下载路径
	public static final int DOWNLOAD_DATA_PACKAGE = 1;// 数据包，以down%开头的路径，仅包含根目录名称

	/**
	 * Raw list of URL strings, filled only by ServerListCollector and read by index in
	 * getDownloadDataPackageServer.
	 */
	static List servers;
	static {
		ExApplication app = ExApplication.Get();
		ServerListCollector collector = new ServerListCollector();
		ServerListHandler handler = new ServerListHandler(collector);
		Thread loadThread = new Thread(new ServerLoadTask(app,
				DOWNLOAD_DATA_PACKAGE, collector, handler));
		loadThread.start();
		servers = new ArrayList();
	}

	/**
	 * 取得下载数据包服务器，带根目录地址，如：http://android.com/download/
	 */
	public static String getDownloadDataPackageServer(int downloadCount) {

		// Prefers the entry at downloadCount; for example, with three servers a count of 1 picks
		// the second. An index out of range or a non-network URL falls back to the first entry,
		// then to the built-in default.
		if (servers.size() > downloadCount
				&& URLUtil.isNetworkUrl((String) servers.get(downloadCount))) {
			return ((String) servers.get(downloadCount)).trim();
		}

		if (servers.size() > 0
				&& URLUtil.isNetworkUrl((String) servers.get(0))) {
			return ((String) servers.get(0)).trim();
		}

		return "http://downloads.example/xgn/down/";
	}

	/**
	 * 
	 * 启动新线程根据服务器类型加载可用下载服务器配信
	 * 
	 * @param serverType
	 *            下载服务器类型，如：MutiDownloadServerUtils.DOWNLOAD_DATA_PACKAGE
	 */
	public static void newThreadLoadDownloadServers(Context context,
			int serverType) {
		// The task gets a null listener, so it never posts its list; this overload parses the
		// config and discards the result.
		ServerListHandler handler = new ServerListHandler(null);
		Thread loadThread = new Thread(new ServerLoadTask(context, serverType,
				null, handler));
		loadThread.start();
	}

	/**
	 * 启动新线程根据服务器类型加载可用下载服务器配信
	 * 
	 * @param serverType
	 *            下载服务器类型，如：MutiDownloadServerUtils.DOWNLOAD_DATA_PACKAGE
	 */
	public static void newThreadLoadDownloadServers(Context context,
			int serverType, OnLoadListener listener) {
		ServerListHandler handler = new ServerListHandler(listener);
		Thread loadThread = new Thread(new ServerLoadTask(context, serverType,
				listener, handler));
		loadThread.start();
	}

	/**
	 * 加载监听器。
	 */
	public interface OnLoadListener {

		/**
		 * When the list is delivered through ServerListHandler, this runs on that handler's looper
		 * thread.
		 */
		public void onLoad(List list);
	}
}
