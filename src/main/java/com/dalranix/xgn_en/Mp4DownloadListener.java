/*
 * Download callbacks for one VideoDownloadTask. Progress moves the seek bar of that video's row,
 * success checks the file size before marking the video as having an MP4 and posting it to the
 * activity's handler with code 110, and cancel deletes the partial file.
 */
package com.dalranix.xgn_en;

import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.InputStreamUtil;

import java.io.FileInputStream;
import java.io.IOException;

final class Mp4DownloadListener
  implements InputStreamUtil.DownLoadListener
{
  final VideoDownloadTask task;

  Mp4DownloadListener(VideoDownloadTask task)
  {
    this.task = task;
  }

  @Override
  public final void onCancel(int reason)
  {
    this.task.file.delete();
    // reason 4 starts the download again with the next attempt number
    if (4 == reason)
      this.task.activity.retryMp4Download(this.task.video, this.task.file, this.task.retryCount + 1);
  }

  @Override
  public final void onProgress(long total, long current)
  {
    // Progress is scaled to 0..200: 50 MB of 100 MB gives 50 × 2 = 100.
    int progress = (int)(current * (200.0F / total));
    // The row view is looked up again on every update and stored on the task. When the adapter
    // returns null, the update is skipped.
    this.task.seekBar = this.task.activity.mp4VideosAdapter.findViewByBookVideo(this.task.video);
    if (this.task.seekBar != null)
      this.task.seekBar.setProgress(progress);
  }

  @Override
  public final void onSuccess()
  {
    try
    {
      // files below 1 MB count as a failed download
      FileInputStream in = new FileInputStream(this.task.file);
      boolean tooSmall = in.available() < 1048576;
      in.close();
      if (tooSmall)
      {
        // A too-small file takes the same path as a reason-4 cancel, so it is deleted and the
        // download starts again with retryCount + 1. An IOException below does the same.
        onCancel(4);
      }
      else
      {
        this.task.video.setHasMp4File(true);
        HandlerUtil.send(this.task.activity.handler, 110, this.task.video);
      }
    }
    catch (IOException e)
    {
      onCancel(4);
    }
  }
}
