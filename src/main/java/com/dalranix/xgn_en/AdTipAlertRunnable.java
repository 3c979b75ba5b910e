/*
 * Shows the notification-ad help alert on the UI thread after AdTipDelayTask's delay.
 */
package com.dalranix.xgn_en;

final class AdTipAlertRunnable implements Runnable {

    final AdTipDelayTask task;

    AdTipAlertRunnable(AdTipDelayTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Skips the alert when isActivity() is false.
        if (!task.activity.isActivity()) {
            return;
        }

        task.activity.alert("如何清除通知栏广告",
                "亲爱的用户，由于广告条收入微薄，我们不得不加入一些通知栏广告来增加收入，"
                + "您可以通过捐助获得无任何广告的版本，也可以"
                + "先点击一下通知栏广告条，然后点击广告里面的取消。" + "然后您即可通过通知栏的清除按钮来清除广告。");
    }

}
