/*
 * On a video list tap, it asks whether to use the SWF or MP4 version when isSupportFlash() is
 * true. Otherwise it goes straight to playOrDownloadMp4 for the tapped position.
 */
package com.dalranix.xgn_en;

import android.view.View;
import android.widget.AdapterView;

final class FlashTipItemClickListener implements AdapterView.OnItemClickListener {

    final MenuBookActivity activity;

    FlashTipItemClickListener(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int which,
            long id) {
        /* 支持Flash时先询问使用哪个版本的视频 */
        if (activity.isSupportFlash()) {
            // The tapped position is carried only by the listener paired with the MP4 label.
            activity.showAlertDialog("新概念英语提示您",
                    "您的系统似乎支持Flash视频教程播放。建议您使用Flash版的视频，因为它文件小，视频清晰，如果Flash不可以使用，再使用MP4版本视频。",
                    true, true, new DialogClickRelay(this), "使用Flash版", new MenuBookOptionClickListener(this, which),
                    "继续使用MP4版");
        } else {
            activity.playOrDownloadMp4(which);
        }
    }

}
