package com.dalranix.core.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.URLUtil;

import com.dalranix.core.dto.RecommendSoft;
import com.dalranix.core.utils.NetUtils;

final class RecommendSoftClickListener implements View.OnClickListener {
	private final RecommendSoftActivity.RecommendSoftAdapter adapter;

	RecommendSoftClickListener(RecommendSoftActivity.RecommendSoftAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Integer tag = (Integer) v.getTag();
		RecommendSoft record = (RecommendSoft) this.adapter.softList.get(tag
				.intValue());
		int code = record.getInsCode();
		// not installed (-1) or an older version installed: download, otherwise launch it
		if (-1 == code || record.getVersionCode() > code) {
			// Example: installed code 3 against offered code 5 takes this branch; only a network
			// URL starts the download, and any other URL does nothing.
			String downUrl = record.getDownUrl();
			if (URLUtil.isNetworkUrl(downUrl))
				NetUtils.downloadAndSetupApk(downUrl, true, this.adapter.context);
		} else if (record.getVersionCode() <= code) {
			// An equal or newer install, such as 5 against 5, is launched; a package with no
			// launch intent is left alone.
			PackageManager pm = this.adapter.context.getPackageManager();
			Intent newIntent = pm.getLaunchIntentForPackage(record.getPack());
			if (newIntent != null)
				this.adapter.context.startActivity(newIntent);
		}
	}
}
