/*
 * Passes a message time straight to FriendDateTimeUtils.format and adds no formatting of its own.
 */
package com.dalranix.core.utils;

public class DateUtil {
	/**
	 * How long ago the time (epoch ms) was, as FriendDateTimeUtils.format tells it.
	 */
	public static String getMessageTimeStamp(long time) {
		return FriendDateTimeUtils.format(time);
	}
}
