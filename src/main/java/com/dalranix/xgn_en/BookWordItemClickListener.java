/*
 * Handles the buttons on a word row: adding the word to an external word-book app, playing either
 * pronunciation, and opening the word detail screen. Before adding, it checks whether the
 * word-book package is installed and offers a download when it is not.
 */
package com.dalranix.xgn_en;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalranix.core.utils.PackageManagerUtil;
import com.dalranix.core.utils.RUtils;
import com.dalranix.xgn_en.adapter.BookWordsAdapter;
import com.dalranix.xgn_en.sqlite.dto.Word;

final class BookWordItemClickListener implements BookWordsAdapter.BookWordItemListener {

    final MenuBookActivity activity;

    BookWordItemClickListener(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAddBtnClick(Word word) {
        PackageManager packageManager = activity.getPackageManager();
        int code = PackageManagerUtil.contains(packageManager, "panso.remwordfour");

        // A contains() result of -1 takes the install path; any other value searches the word
        // through RemwordUtil.
        if (-1 == code) {
            // The listener keeps this object, so the download callback can reach the activity
            // through owner.activity.
            RemwordInstallDialogListener installListener = new RemwordInstallDialogListener(this);
            activity.showAlertDialog(RUtils.getRString(activity.activity, "no_remword_install_title"),
                    RUtils.getRString(activity.activity, "no_remword_install_msg"),
                    true, true, installListener, RUtils.getRString(activity.activity, "mjkf_download"), null);
        } else {
            RemwordUtil.searchWord(activity.ctx, word.getWord());
        }
    }

    @Override
    public final void onEnSoundClicked(Word word) {
        word.playEn(activity);
    }

    @Override
    public final void onMoreBtnClick(Word word) {
        // 转到详细页面
        Intent intent = new Intent();
        intent.setClass(activity, WordDetailActivity.class);
        // Only the word string is passed, under the extra key "word".
        intent.putExtra("word", word.getWord());
        activity.startActivity(intent);
    }

    @Override
    public final void onUsSoundClicked(Word word) {
        word.playUs(activity);
    }

}
