/*
 * Holds one recommended application as RemoteAccess.findRecommendSoft parses it from the server's
 * JSON, and adds the one value the server can't know: the version code installed on this device,
 * filled in afterwards by putInstallCode from the device's PackageManager.
 */
package com.dalranix.core.dto;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalranix.core.utils.PackageManagerUtil;

import java.util.List;

/**
 * A recommended application from the server, with the version code installed on this device
 * (-1 when it isn't installed).
 */
public class RecommendSoft {
	private String appName;
	private String pack;
	private String iconUrl;
	private String intro;
	private String versionName;
	private int versionCode;
	private int downCount;
	/**
	 * Kept as the server's text, not as a number.
	 */
	private String size;
	private String downUrl;
	/**
	 * Starts at -1 so an item never passed through putInstallCode reads as not installed.
	 */
	private int insCode = -1;

	/**
	 * Sets each item's installed version code from the device's packages.
	 */
	public static void putInstallCode(Context context, List<RecommendSoft> softs) {
		// One PackageManager serves the whole list; each item's insCode is overwritten with what
		// PackageManagerUtil.contains returns for its package name, so calling again after an
		// install or removal refreshes it.
		PackageManager pm = context.getPackageManager();
		for (RecommendSoft soft : softs) {
			soft.insCode = PackageManagerUtil.contains(pm, soft.getPack());
		}
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPack() {
		return pack;
	}

	public void setPack(String pack) {
		this.pack = pack;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getDownCount() {
		return downCount;
	}

	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	/** The installed version code, -1 when the application isn't installed. */
	public int getInsCode() {
		return insCode;
	}
}
