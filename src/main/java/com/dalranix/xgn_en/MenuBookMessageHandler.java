package com.dalranix.xgn_en;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalranix.xgn_en.sqlite.dto.BookVideo;
import com.dalranix.xgn_en.video.VideoPlayerActivity;

final class MenuBookMessageHandler extends Handler {

    final MenuBookActivity activity;

    MenuBookMessageHandler(MenuBookActivity activity) {
	this.activity = activity;
    }

    public void dispatchMessage(Message msg) {
	switch (msg.what) {
	case 113:
	    activity.closeProgressDialog();
	    Boolean complete = (Boolean) msg.obj;
	    // Playback starts only when obj is Boolean.TRUE; a null or false obj just leaves the
	    // dialog closed.
	    if (complete != null && complete.booleanValue()) {
		activity.playButton.setVisibility(View.GONE);
		activity.pauseButton.setVisibility(View.VISIBLE);
		activity.playAudio();

	    }
	    // MenuBookSeekItemClickListener leaves a sentence index in selectedIndex when a tap
	    // arrives before the audio is ready. The tap is replayed here with a null parent and view,
	    // so the listener must work from the position alone.
	    if (activity.selectedIndex >= 0) {
		activity.sentenceItemClickListener.onItemClick(null, null,
			activity.selectedIndex, 0L);
	    }
	    break;
	case 115:
	    activity.closeProgressDialog();
	    break;
	case 110:
	    activity.closeProgressDialog();
	    activity.mp4VideosAdapter.notifyDataSetChanged();
	    BookVideo item = (BookVideo) msg.obj;
	    String videoUrl = "file:///"
		    + item.getLocalMp4File().getAbsolutePath();
	    Intent intentVideo = new Intent();
	    intentVideo.setClass(activity, VideoPlayerActivity.class);
	    intentVideo.putExtra("uri", videoUrl);
	    intentVideo.putExtra("from", "xgn");
	    activity.startActivity(intentVideo);
	    break;
	case 111:
	    activity.closeProgressDialog();
	    activity.videosAdapter.notifyDataSetChanged();
	    BookVideo video = (BookVideo) msg.obj;
	    String uri = "file:///" + video.getLocalSwfFile().getAbsolutePath();
	    Intent intent = new Intent();
	    intent.setClass(activity, SwfPlayActivity.class);
	    intent.putExtra("uri", uri); // url为视频文件路径
	    intent.putExtra("from", "xgn");
	    activity.startActivity(intent);
	    break;
	case 112:
	    activity.closeProgressDialog();
	    activity.showCurriculum();
	    break;
	default:
	    break;
	}
    }
}
