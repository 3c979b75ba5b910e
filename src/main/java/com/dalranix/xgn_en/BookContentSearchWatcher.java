/*
 * Filters the lessons as the search text changes. A lesson goes into the adapter when its
 * lowercase toString starts with the lowercase query, or when one of its space-separated words
 * does. beforeTextChanged keeps the previous text so that an unchanged value is skipped. Blank
 * text instead starts the activity's refreshTask on a new thread. The search always scans
 * activity.items, not what the adapter currently shows.
 */
package com.dalranix.xgn_en;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalranix.xgn_en.sqlite.domain.BookContent;

import java.util.ArrayList;
import java.util.Iterator;

final class BookContentSearchWatcher implements TextWatcher {

    final BookContentListActivity activity;

    BookContentSearchWatcher(BookContentListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Text before the current edit, set by beforeTextChanged and compared in onTextChanged.
     */
    String lastText;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!s.toString().equals(lastText) && s.toString().trim().length() > 0) {
            String query = s.toString().toLowerCase();
            ArrayList itemList = activity.items;
            int size = itemList.size();
            ArrayList resultList = new ArrayList(size);
            for (Iterator it = itemList.iterator(); it.hasNext();) {
                BookContent content = (BookContent) it.next();
                String text = content.toString().toLowerCase();
                // Example: for the text "a puma at large", the query "puma" fails the prefix test
                // but matches the split word "puma"; break keeps the lesson from being added
                // twice.
                if (text.startsWith(query)) {
                    resultList.add(content);
                } else {
                    String[] items = text.split(" ");
                    for (String string : items) {
                        if (string.startsWith(query)) {
                            resultList.add(content);
                            break;
                        }
                    }
                }
            }
            activity.contentAdapter.clear();
            activity.contentAdapter.addAll(resultList);
            // With no matches the adapter is invalidated rather than notified, and the title keeps
            // its previous text.
            if (resultList.size() > 0) {
                activity.titleView.setText("搜索结果");
                activity.contentAdapter.notifyDataSetChanged();
            } else {
                activity.contentAdapter.notifyDataSetInvalidated();
            }

        } else if (s.toString().trim().length() == 0) {
            // Text made only of spaces also lands here, because it is trimmed before the length
            // check.
            new Thread(activity.refreshTask).start();
        }
    }

}
