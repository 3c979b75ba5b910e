package com.dalranix.xgn_en;

import com.dalranix.core.utils.InputStreamUtil;
import com.dalranix.xgn_en.sqlite.dto.BookVideo;

import java.io.File;

/**
 * State for one MP4 download attempt. start marks the video as downloading, refreshes the adapter
 * and shows a progress dialog, then copies the remote MP4 into file with an Mp4DownloadListener,
 * which updates seekBar and may start a new attempt with retryCount + 1.
 */
final class VideoDownloadTask
{
  XgnSeekBar seekBar;
  final MenuBookActivity activity;
  BookVideo video;
  File file;
  int retryCount;

  VideoDownloadTask(MenuBookActivity activity, BookVideo video, File file, int retryCount)
  {
    this.activity = activity;
    this.video = video;
    this.file = file;
    this.retryCount = retryCount;
  }

  public final void start()
  {
    this.video.setDownloading(true);
    this.activity.mp4VideosAdapter.notifyDataSetChanged();
    this.activity.showDownloadProgressDialog("下载视频中...");
    InputStreamUtil.CopyFile(this.file, this.video.getRemoteMp4Url(), this.activity.pd, new Mp4DownloadListener(this), false);
  }
}
