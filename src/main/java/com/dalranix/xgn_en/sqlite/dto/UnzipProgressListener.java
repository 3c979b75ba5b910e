/*
 * Converts unzip progress into percentage messages for the install handler.
 */
package com.dalranix.xgn_en.sqlite.dto;

import com.dalranix.core.utils.ZipUtils;

final class UnzipProgressListener implements ZipUtils.UnzipListener {

            UnzipProgressListener(UnzipSoundTask task) {
                this.task = task;
            }

            final UnzipSoundTask task;

            public final void onDeal(String name, long done, long fileLength) {
                // For 512 of 2048 bytes the ratio is 0.25, sent with code 2 as "25% \n" plus the
                // entry name. A ratio above 1, including the infinity from a zero length with
                // bytes done, is capped at 100%.
                float ratio = (float) done / (fileLength + 0.0f); // 转为浮点除法
                if (ratio > 1.0f) { // 溢出的话强制等于1
                    ratio = 1.0f;
                }
                task.handler.sendMessage(task.handler.obtainMessage(2, String
                        .valueOf((int) (ratio * 100))
                        + "% \n" + name));
            }
        }
