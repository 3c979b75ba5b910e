/*
 * Seeks the lesson audio when the user releases the seek bar and updates the elapsed-time text. It
 * then finds, highlights and scrolls to the sentence at the new position. onProgressChanged only
 * records the latest value; the work happens in onStopTrackingTouch.
 */
package com.dalranix.xgn_en;

import android.widget.SeekBar;

import com.dalranix.core.media.RyanMediaPlayer;
import com.dalranix.xgn_en.sqlite.dto.Sentence;

final class MenuBookSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private int progress;

    final MenuBookActivity activity;

    MenuBookSeekBarListener(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar,
                                  int progress, boolean fromUser) {
        this.progress = progress;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Only progress from 1 to max - 1 seeks: with max 200, releasing at 0 or at 200 changes
        // nothing.
        if (progress <= 0 || progress > (seekBar.getMax() - 1)) {
            return;
        }

        RyanMediaPlayer mp = activity.mediaPlayer;
        try {
            if (mp != null) {
                // Progress is read as a fraction of 200: progress 50 on a 120000 ms track seeks to
                // 30000 ms, shown as formatTime(30).
                int seekTime = (int) ((float) progress / 200.0F * activity.mediaPlayer.getDuration());
                activity.mediaPlayer.seekTo(seekTime);
                activity.currentTimeView.setText(MenuBookActivity.formatTime(seekTime / 1000));

                /* 查询句子播放开始位置(播放位置) */
                int sentencesCount = activity.sentencesAdapter.getCount();
                for (int i = 0; i < sentencesCount; i++) {
                    // At i = count - 2 the loop stops and picks the last sentence. With 5
                    // sentences, only the intervals 0–1, 1–2 and 2–3 are compared, and any later
                    // position selects index 4.
                    if (i >= sentencesCount - 2) {// 最后一句处理
                        activity.playPosition = i + 1;
                        break;
                    }

                    Sentence sentence1 = activity.sentencesAdapter.getItem(i);
                    Sentence sentence2 = activity.sentencesAdapter.getItem(i + 1);

                    long msec1 = sentence1.getMillisecond();
                    long msec2 = sentence2.getMillisecond();

                    if (seekTime >= msec1 && seekTime < msec2) {
                        activity.playPosition = i;
                        break;
                    }
                }

                activity.sentencesAdapter.setReadPosition(activity.playPosition);// 高亮当前句子
                activity.sentencesAdapter.notifyDataSetChanged();

                /* 滚动到当前播放句子 */
                activity.sentenceListView.setSelection(activity.playPosition - 1);

            }
        } catch (Exception e) {
            /* 忽略定位时的异常 */
        }
    }

}
