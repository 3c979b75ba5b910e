/*
 * Two-level list of offline data packages grouped under four volume titles. setDownloadDatas sorts
 * each DownloadData into the list for its volume by its bookNumber string, "1" to "4". The group
 * and child methods find those lists by indexing volumeTitles with the group position. Child rows
 * show each package's title, size and a status built from its exist and install flags. refresh
 * calls isExist on every package held in the map.
 */
package com.dalranix.xgn_en;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalranix.core.utils.ViewUtils;
import com.dalranix.xgn_en.dto.DownloadData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class DownloadDataExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Sets the group order and also serves as the map keys, so these titles must match the keys
     * put in setDownloadDatas.
     */
    private static String[] volumeTitles = { "第一册", "第二册", "第三册", "第四册" };
    /**
     * Static, so every adapter instance shares the grouped data, and setDownloadDatas on one
     * replaces it for all of them.
     */
    private static Map volumeDataMap = new HashMap();

    public void setDownloadDatas(List dataList) {
        // The map is rebuilt on each call; a package whose bookNumber is not exactly "1", "2", "3"
        // or "4", null included, is left out.
        volumeDataMap.clear();
        List book1Items = new ArrayList();
        volumeDataMap.put("第一册", book1Items);
        List book2Items = new ArrayList();
        volumeDataMap.put("第二册", book2Items);
        List book3Items = new ArrayList();
        volumeDataMap.put("第三册", book3Items);
        List book4Items = new ArrayList();
        volumeDataMap.put("第四册", book4Items);
        for (Iterator it = dataList.iterator(); it.hasNext();) {
            DownloadData dto = (DownloadData) it.next();
            if ("1".equals(dto.bookNumber)) {
                book1Items.add(dto);
            }
            if ("2".equals(dto.bookNumber)) {
                book2Items.add(dto);
            }
            if ("3".equals(dto.bookNumber)) {
                book3Items.add(dto);
            }
            if ("4".equals(dto.bookNumber)) {
                book4Items.add(dto);
            }
        }
    }

    private Context context;

    DownloadDataExpandableAdapter(Context context) {
        this.context = context;
    }

    /**
     * The byte argument is ignored; this constructor only delegates.
     */
    DownloadDataExpandableAdapter(Context context, byte b) {
        this(context);
    }

    public void refresh() {
        Iterator it = volumeDataMap.values().iterator();
        while (it.hasNext()) {
            List list = (List) it.next();
            for (Iterator data = list.iterator(); data.hasNext();) {
                DownloadData d = (DownloadData) data.next();
                // Only the call's effect on each package matters here; its return value is
                // discarded.
                d.isExist();
            }
        }
    }

    @Override
    public DownloadData getChild(int groupPosition, int childPosition) {
        DownloadData data = null;
        // An out-of-range position or a missing list is swallowed, and the method returns null.
        try {
            data = (DownloadData) ((List) volumeDataMap
                    .get(volumeTitles[groupPosition])).get(childPosition);
        } catch (Exception e) {
        }
        return data;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        TextView textTitle, textExist, textSize;
        // On first use the row is inflated and its three TextViews are cached in the tag array in
        // the order title, exist, size; recycled rows read them back by the same indexes.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.download_list_item,
                    null);
            textTitle = (TextView) convertView.findViewById(R.id.file_title);
            textSize = (TextView) convertView.findViewById(R.id.file_size);
            textExist = (TextView) convertView.findViewById(R.id.file_exist);
            Object children[] = new Object[3];
            children[0] = textTitle;
            children[1] = textExist;
            children[2] = textSize;
            convertView.setTag(children);
        } else {
            Object[] children = (Object[]) convertView.getTag();
            textTitle = (TextView) children[0];
            textExist = (TextView) children[1];
            textSize = (TextView) children[2];
        }
        DownloadData data = getChild(groupPosition, childPosition);
        textTitle.setText(data.title);
        String existStr = null;
        // Status text: a package not present shows 未下载; a present and installed one shows 重新安装; a
        // present one not yet installed shows 已下载.
        if (data.exist) {
            existStr = data.install ? "重新安装" : "已下载";
        } else {
            existStr = "未下载";

        }
        textExist.setText(existStr);
        textSize.setText(data.size);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Any failure, such as a group position beyond the four volumes, counts as zero children.
        try {
            count = ((List) volumeDataMap.get(volumeTitles[groupPosition])).size();
        } catch (Exception e) {

        }
        return count;
    }

    public TextView getGenericView() {
        // A new styled TextView is built for every group row, and the row height of 64 and the
        // left padding of 36 are raw pixels.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 64);

        TextView textView = new TextView(context);
        textView.setLayoutParams(lp);
        textView.setBackgroundDrawable(ViewUtils.createSelector(
                R.drawable.item_background,
                R.drawable.item_background_selected,
                R.drawable.item_background_selected));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setTextSize(18f);
        textView.setPadding(36, 0, 0, 0);
        textView.setTextColor(Color.DKGRAY);
        return textView;
    }

    @Override
    public String getGroup(int groupPosition) {
        return volumeTitles[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return volumeTitles.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        // convertView is never reused for group rows; each call gets a fresh view from
        // getGenericView.
        TextView textView = getGenericView();
        textView.setText(getGroup(groupPosition));
        return textView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
