/*
 * Opens an external word-lookup screen for a query. searchWord always uses the action-based
 * variant. The component-based variant targets a named plugin activity, passes a computed height
 * and gravity, and shows a toast when the activity is missing.
 */
package com.dalranix.xgn_en;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.utils.ViewUtils;

public class RemwordUtil {

	/*
	 * 查询单词
	 */
	public static void searchWord(ExActivity activity,
			String queryText) {
		searchWordYunci4(activity, queryText);
	}

	/*
	 * 通过云词的插件界面查询单词，未安装时给出提示
	 */
	public static void searchWordYunci3(Context context, String queryText) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("panso.remword",
				"panso.remword.FBReaderPluginActivity"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle extras = new Bundle();

		// The height is clamped between two-thirds of the screen and fixed caps. A 1200 px screen
		// gives a max of 600, an available height of 1180 and a final 600. A 600 px screen gives
		// 400.
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		int availableHeight = screenHeight;
		if (availableHeight < 0) {
			availableHeight = 0;
		}
		availableHeight = availableHeight - 20;
		int maxHeight = Math.min(600, 2 * screenHeight / 3);
		int minHeight = Math.max(Math.min(500, 2 * screenHeight / 3),
				Math.min(maxHeight, availableHeight));

		extras.putInt("EXTRA_HEIGHT", minHeight);
		extras.putInt("EXTRA_GRAVITY", Gravity.TOP);
		extras.putString("EXTRA_QUERY", queryText); // 设置起始查询的句子
		intent.putExtras(extras);
		intent.setAction(Intent.ACTION_VIEW);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ViewUtils.toastString("查询单词失败,你没有安装'云词',请你安装云词!");
		}
	}

	/**
	 * Unlike the component-based variant, this catches no ActivityNotFoundException, so that
	 * exception reaches the caller. The height is passed as a float fraction here, not in pixels.
	 */
	public static void searchWordYunci4(ExActivity activity, String queryText) {
        Intent intent = new Intent (Intent.ACTION_VIEW);
        intent.setAction("com.yunci.search");
        intent.putExtra("EXTRA_QUERY",queryText);
        intent.putExtra("EXTRA_HEIGHT", 0.8f);
        intent.putExtra("EXTRA_GRAVITY", Gravity.TOP);
        activity.startActivity(intent);
    }

}
