/*
 * Progress reporter: every 200 ms it adds 200 to a counter and sends message 8 with counter/25000
 * as a percentage, capped at 100%, until the shared stop flag is true.
 */
package com.dalranix.xgn_en;

final class DatabaseInstallProgressTask implements Runnable {
    final DatabaseInitTask initTask;
    final boolean[] stop;

    DatabaseInstallProgressTask(DatabaseInitTask databaseInitTask, boolean[] stop) {
        initTask = databaseInitTask;
        this.stop = stop;
    }

    @Override
    public void run() {
        float size = 0;
        float factor = 25000;
        while (!stop[0]) {
            size += 200;
            // Example: after 50 ticks (about 10 s) size is 10000, so rate is 0.4 and "40%" is
            // shown; 100% is reached after 125 ticks, about 25 s.
            float rate = size / factor;
            if (rate > 1) {
                rate = 1;
            }
            initTask.activity.handler.sendMessage(initTask.activity.handler.obtainMessage(
                    8, "安装数据库中... " + (int) (rate * 100) + "%"));
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
    }
}
