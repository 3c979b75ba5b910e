/*
 * Opens MenuBookActivity for a lesson tapped in MainActivity's list, after copying its title into
 * the search box; the lesson and "MainActivity" as the source go in as intent extras.
 */
package com.dalranix.xgn_en;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalranix.xgn_en.sqlite.domain.BookContent;

final class MainBookItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    MainBookItemClickListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The item comes from the tapped list's own adapter, so that adapter must hold BookContent
        // items or the cast fails.
        BookContent content = (BookContent) parent.getAdapter().getItem(
                position);
        activity.searchInput.setText(content.getTitle());
        Intent intent = new Intent();
        intent.putExtra("fromActivity", "MainActivity");
        intent.setClass(activity, MenuBookActivity.class);
        intent.putExtra("BookContent", content);
        activity.startActivity(intent);
    }

}
