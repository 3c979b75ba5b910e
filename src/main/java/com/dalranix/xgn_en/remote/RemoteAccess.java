/*
 * Public static entry point for the app's remote calls; each method passes its arguments unchanged
 * to RemoteAccessImpl and returns its result. RemoteAccessImpl copies BASE_URL once when that
 * class initializes, so assigning BASE_URL later has no effect there.
 */
package com.dalranix.xgn_en.remote;

import java.util.ArrayList;

/**
 * 远程(在线)访问接口
 * 
 */
public abstract class RemoteAccess {

	/**站点地址前缀*/
	public static String BASE_URL = "http://www.server.example/xgn/";
	
	/**(JSON格式)转换成数字遍历组数组*/
	public static ArrayList covertToCurs(String jsonStr) {
		return RemoteAccessImpl.covertToCurs(jsonStr);
	}
	
	/**根据关键字查询语句*/
	public static NetResult findCurriculumByNumber(String booknumber, String curnumber) {
		return RemoteAccessImpl.findCurriculumByCurNumber(booknumber, curnumber);
	}
	
	/**根据组号取得节数组*/
	public static NetResult findCurriculumsByNumber(String booknumber) {
		return RemoteAccessImpl.findCurriculumsByBookNumber(booknumber);
	}
	
	/**根据组号取得节数组*/
	public static NetResult findCurriculumsByNumber(int booknumber, int minCurNumber, int maxCurNumber) {
		// Both bounds are inclusive and compared as numbers against each item's curNumber.
		return RemoteAccessImpl.findCurriculumsByBookNumber(booknumber, minCurNumber, maxCurNumber);
	}
	
	/**获取SWF播放器下载URL*/
	public static NetResult getSwfPlayerDownloadUrl() {
		return RemoteAccessImpl.getSwfPlayerDownloadUrl();
	}
	
	/**获取后取广告页名称和地址*/
	public static NetResult getTaonanAdHtml() {
		return RemoteAccessImpl.getTaonanAdHtml();
	}
	
}
