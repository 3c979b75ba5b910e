/*
 * Waits 60 seconds, then posts AdTipAlertRunnable to the activity's UI thread; run it off the UI
 * thread, because the sleep blocks whatever thread it is on.
 */
package com.dalranix.xgn_en;

final class AdTipDelayTask implements Runnable {

    final MenuBookActivity activity;

    AdTipDelayTask(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(60000);
        } catch (InterruptedException e) {
        }

        activity.runOnUiThread(new AdTipAlertRunnable(this));
    }

}
