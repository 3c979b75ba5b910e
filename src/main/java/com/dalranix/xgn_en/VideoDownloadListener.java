/*
 * Receives the progress and outcome of one video's SWF download. Success marks the video and posts
 * code 111, progress moves that row's SeekBar, and a cancel may trigger a retry.
 */
package com.dalranix.xgn_en;

import android.widget.SeekBar;

import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.InputStreamUtil;
import com.dalranix.xgn_en.sqlite.dto.BookVideo;

final class VideoDownloadListener implements InputStreamUtil.DownLoadListener {

    final MenuBookActivity activity;
    final BookVideo video;
    final int index;

    VideoDownloadListener(MenuBookActivity activity, BookVideo video,
	    int index) {
	this.activity = activity;
	this.video = video;
	this.index = index;
    }

    @Override
    public void onSuccess() {
	video.setHasSwfFile(true);
	HandlerUtil.send(activity.handler, 111, video);
    }

    @Override
    public void onProgress(long maxLength, long finishLength) {
	// Progress is scaled to 0..200. Example: 250,000 finished out of 1,000,000 gives 200 /
	// 1,000,000 × 250,000 = 50.
	float percent = 200.0f / maxLength;
	int progress = (int) (finishLength * percent);
	SeekBar progressBar = activity.videosAdapter
		.findViewByBookVideo(video);
	if (progressBar != null)
	    progressBar.setProgress(progress);
    }

    @Override
    public void onCancel(int errorCode) {

	// Only error code 4 retries with the next index; any other code ends the download attempt.
	if (4 == errorCode) {
	    activity.retrySwfDownload(video, index + 1);
	}
    }
}
