/*
 * Handles a tap in the lesson's video list in one of three ways. Lessons 82 and later of book 2
 * only get a notice. Without confirmed Flash support, a warning appears whose confirm button still
 * plays. Otherwise the SWF at that position is played or downloaded at once.
 */
package com.dalranix.xgn_en;

import android.view.View;
import android.widget.AdapterView;

final class MenuBookItemClickListener implements AdapterView.OnItemClickListener {

    final MenuBookActivity activity;

    MenuBookItemClickListener(MenuBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	if ("2".equals(activity.bookContent.getBookNumber())
		&& Integer.valueOf(activity.bookContent.getCurNumber()) >= 82) {
	    activity.alert("亲爱的用户，第二册82课以后就没有视频教程了，后面的都是自习课哦。 ");
	} else if (!activity.isSupportFlash()) {
	    activity.alert("您的手机当前可能不支持播放Flash，您可以尝试播放，如果还是不能播放，请使用MP4版本播放视频。",
		    new FlashAlertConfirmListener(this, position));
	} else {
	    activity.playOrDownloadSwf(position);
	}
    }
}
