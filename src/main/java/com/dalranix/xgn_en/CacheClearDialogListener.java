/*
 * Handles a choice from the cache-clearing list. Item 0 deletes the lesson's English and US audio
 * files and clears their exist flags. Items 1 and 2 delete each video's local SWF or MP4 file, and
 * item 3 shows where the cache folders are. The dialog is dismissed after every choice, including
 * unknown indices.
 */
package com.dalranix.xgn_en;

import android.content.DialogInterface;

import com.dalranix.xgn_en.sqlite.dao.BookContentDao;
import com.dalranix.xgn_en.sqlite.dto.BookVideo;

import java.io.File;
import java.util.ArrayList;

final class CacheClearDialogListener implements DialogInterface.OnClickListener {

    final MenuBookActivity activity;

    CacheClearDialogListener(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        switch (item) {
        case 0:// 清除音频数据缓存
            // Any exception in this branch is swallowed, so the steps after a failing one do not
            // run.
            try {
                new File(activity.curriculum.getAudiosEnLocalPath()).delete();
                new File(activity.curriculum.getAudiosUsLocalPath()).delete();
                activity.showToast("清除音频数据缓存成功");
                // Both exist flags are set to false, keyed by book and lesson number, so later
                // checks see this lesson's audio as missing.
                BookContentDao.Get().markAudioEnExist(activity.curriculum.getBookNumber(),
                        activity.curriculum.getCurNumber(),
                        false);
                BookContentDao.Get().markAudioUsExist(activity.curriculum.getBookNumber(),
                        activity.curriculum.getCurNumber(),
                        false);
            } catch (Exception e) {
            }
            break;

        case 1:// 清除Flash视频数据缓存
            ArrayList<BookVideo> videos = (ArrayList<BookVideo>) activity.curriculum.getBookVideos();
            for (BookVideo video : videos) {
                video.getLocalSwfFile().delete();
                video.setCurriculum(activity.curriculum);
            }
            activity.showToast("清除Flash视频数据缓存成功");
            break;
        case 2:// 清除MP4视频数据缓存
            videos = (ArrayList<BookVideo>) activity.curriculum.getBookVideos();
            for (BookVideo video : videos) {
                video.getLocalMp4File().delete();
                video.setCurriculum(activity.curriculum);
            }
            activity.showToast("清除MP4视频数据缓存成功");
            break;
        case 3:// 如何删除其他缓存数据
            // The text uses <br/> tags for line breaks in the alert body.
            activity.alert("如何删除其他缓存数据",
                    "缓存数据都放在手机的存储卡上面，<br/>\n"
                    + "您可以通过进入手机目录<br/>\n"
                    + "/sdcard/.xgn/下查看，其中的：<br/>\n"
                    + "mp3目录是存储音频的文件夹。<br/>\n"
                    + "download_data目录是存放数据包的文件夹。<br/>\n"
                    + "mp4目录是存储MP4视频教程的文件夹。<br/>\n"
                    + "swf目录是存储Flash视频教程的文件夹。<br/>\n"
                    + "其他文件夹已经没有被使用。<br/>\n");
            break;
        default:
            break;
        }

        dialog.dismiss();
    }

}
