/*
 * Turns a past timestamp in epoch milliseconds into a short Chinese phrase for elapsed time,
 * falling back to a yyyy年MM月dd日 date beyond 60 days.
 */
package com.dalranix.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * User activities of the recent acts, such as: XXX 3 minutes ago
 *
 */
public class FriendDateTimeUtils {
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    public static String format(long day) {
        if (0l >= day) {
            return "很久很久前";
        }
        String ftime = "";
        // A future time gives a negative difference and lands in the first bucket. Division
        // truncates: 150000 ms gives 2 minutes, and 9000000 ms (2.5 hours) gives 2 hours.
        long cha = System.currentTimeMillis() - day;
        if (cha < 60 * 1000) {
            ftime = "刚刚";
        } else if (cha >= 60 * 1000 && cha < 30 * 60 * 1000) {
            int n = (int) cha;
            ftime = n / (60 * 1000) + "分钟前";
        } else if (cha >= 30 * 60 * 1000 && cha < 60 * 60 * 1000) {
            ftime = "半个小时前";
        } else if (cha >= 60 * 60 * 1000 && cha < 6 * 60 * 60 * 1000) {
            ftime = (int) cha / (60 * 60 * 1000) + "个小时前";
        } else if (cha >= 6 * 60 * 60 * 1000 && cha < 24 * 60 * 60 * 1000) {
            ftime = "半天前";
        } else if (cha >= 24 * 60 * 60 * 1000 && cha < 15 * 24 * 60 * 60 * 1000) {
            ftime = (int) cha / (24 * 60 * 60 * 1000) + "天前";
        } else if (cha >= 15 * 24 * 60 * 60 * 1000 && cha < 30L * 24 * 60 * 60 * 1000) {
            ftime = "半个月前";
        } else if (cha >= 30L * 24 * 60 * 60 * 1000 && cha < 30L * 24 * 60 * 60 * 2000) {
            ftime = "1个月前";
        } else {
            ftime = dateFormat.format(new Date(day));
        }
        return ftime;
    }
}
