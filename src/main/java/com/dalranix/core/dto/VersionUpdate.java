/*
 * Holds the reply of RemoteAccess.getLastVersionInfo, where versionCode is required, a missing
 * downloadUrl becomes an empty string and a missing requiredUpdate becomes false.
 */
package com.dalranix.core.dto;

/**
 * The newest version of the application on the server.
 */
public class VersionUpdate {
	private int versionCode;
	private String downloadUrl;
	private boolean requiredUpdate;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/** A required update must be installed to go on using the application. */
	public boolean isRequiredUpdate() {
		return requiredUpdate;
	}

	public void setRequiredUpdate(boolean requiredUpdate) {
		this.requiredUpdate = requiredUpdate;
	}
}
