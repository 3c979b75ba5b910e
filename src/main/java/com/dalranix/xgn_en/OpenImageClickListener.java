/*
 * Opens the file path stored in the clicked view's tag in any installed image viewer, and shows a
 * toast through the activity when no app can handle it.
 */
package com.dalranix.xgn_en;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenImageClickListener implements View.OnClickListener {

    final MenuBookActivity activity;

    OpenImageClickListener(MenuBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	try {
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    // The tag's string form follows the file scheme prefix, so each clickable view needs its
	    // image path set as its tag.
	    intent.setDataAndType(Uri.parse("file:///" + v.getTag()),
		    "image/*");
	    activity.startActivity(intent);
	} catch (ActivityNotFoundException e) {
	    activity.showToast("没有找到相关图片浏览器，请安装后继续。");
	}
    }
}
