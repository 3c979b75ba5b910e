/*
 * Handles messages from the parsing work. Message 0 closes the progress dialog, stores the parsed
 * file and plays it only if adDone is set. Message 8 sets the dialog text with msg.obj appended
 * when adDone is set and hides the dialog otherwise. Message 4 does nothing.
 */
package com.dalranix.xgn_en.video;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class ProgressDialogHandler extends Handler{
	ProgressDialogHandler(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
    {
		if(msg.what == 0)
		{
			activity.closeProgressDialog();
			activity.currentFile = (File)msg.obj;
			if(activity.adDone)
			{
				activity.playCurrentFile();
			}
		}
		else if(msg.what == 4)
		{
			// Nothing to do for this message.
		}
		else if(msg.what == 8)
		{
			if(activity.adDone)
				activity.modifyProgressDialog("程序正在解析视频教程。\n" + "预计在30秒内解析完成。\n" + msg.obj);
			else
			{
				activity.pd.hide();
			}
		}
    }
	
	final VideoPlayerActivity activity;
}
