/*
 * Turns unzip progress into what 8 messages on the task's handler and caps the fraction at 1, so a
 * done of 150 against a total of 100 shows 100%.
 */
package com.dalranix.xgn_en.dto;

import com.dalranix.core.utils.ZipUtils;

final class UnzipProgressListener implements ZipUtils.UnzipListener {
	final InstallTask task;

	UnzipProgressListener(final InstallTask task) {
		this.task = task;
	}

	@Override
	public final void onDeal(final String cur, final long done, long total) {
		float percent = (float) done / (0.0f + total);
		if (percent > 1) {
			percent = 1f;
		}
		this.task.rh.sendMessage(this.task.rh.obtainMessage(8, "解压 " + cur + " " + (int) (percent * 100) + "%"));
	}
}
