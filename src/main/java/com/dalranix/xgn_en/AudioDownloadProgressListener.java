/*
 * Forwards a download's callbacks from MenuBookActivity to its download bar and, on success, to
 * the activity itself.
 */
package com.dalranix.xgn_en;

final class AudioDownloadProgressListener implements MenuBookActivity.DownloadProgressListener {

    final MenuBookActivity activity;

    AudioDownloadProgressListener(MenuBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onSuccess() {
	// The bar is told first, and then the activity runs its after-download step.
	activity.downBarLogic.onDownSuccess();
	activity.afterDownloadSuccess();
    }

    @Override
    public void onCancel(int respCode) {

    }

    @Override
    public void onProgress(long maxLength, long finishLength) {
	activity.downBarLogic.onDownProgress(maxLength, finishLength);
    }
}
