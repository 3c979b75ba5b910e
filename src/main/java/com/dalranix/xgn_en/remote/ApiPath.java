/*
 * Names the server's endpoints; each constant carries its own relative path.
 */
package com.dalranix.xgn_en.remote;

/**
 * 服务器接口地址，toString 为相对 RemoteAccess.BASE_URL 的路径
 */
public enum ApiPath {
	/** 版本更新信息(GET, JSON数组) */
	CHECK_UPDATE_INFO("checkUpdateInfo"),
	/** 按条件分页查询课程(POST, DES加密的JSON数组) */
	FIND_CURRICULUM_BY_WHERE_PAGE("findCurriculumByWherePage"),
	/** SWF播放器下载地址(GET, 每行一个) */
	GET_SWF_PLAYER_DOWNLOAD_URL("getSwfPlayerDownloadUrl"),
	/** 文字广告页(GET, HTML) */
	GET_TAONAN_AD_HTML("getTaonanAdHtml");

	private final String path;

	ApiPath(String path) {
		this.path = path;
	}

	/**
	 * Returning the path rather than the constant's name lets a value be joined straight onto the
	 * base URL. name() still gives the constant's own name.
	 */
	@Override
	public String toString() {
		return path;
	}
}
