/*
 * A settable holder for the fields of an update reply; it has no getters and no logic.
 */
package com.dalranix.xgn_en.sqlite.dto;

/**
 * 版本更新信息: one entry of the server's CHECK_UPDATE_INFO reply.
 */
public class XgnUpdate {
    private int versionCode;
    private String downloadUrl;
    private String versionInfo;
    /**
     * Kept as text rather than a boolean, so it holds whatever string the reply carries.
     */
    private String requireUpdate;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setRequireUpdate(String requireUpdate) {
        this.requireUpdate = requireUpdate;
    }
}
