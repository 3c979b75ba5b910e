/*
 * Reacts to a tab in the lesson menu by setting the panel title and, for some tabs, starting their
 * content. The down bar is hidden on every selection and shown again only for tab 0, and only once
 * a curriculum is loaded.
 */
package com.dalranix.xgn_en;

import android.widget.TextView;

import com.dalranix.core.widget.MenuView;

final class MenuBookMenuSelectedListener implements MenuView.MenuItemSelectedListener {

    final MenuBookActivity activity;

    MenuBookMenuSelectedListener(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(int which) {
        /* 处理菜单项被选中 */
        TextView topMenuTitle = (TextView) activity.findViewById(R.id.menu_panel_title);

        activity.downBarLogic.hideView();

        switch (which) {
        case 0:// 本课内容
            topMenuTitle.setText("本课内容");
            if (activity.curriculum != null) {
                activity.downBarLogic.afterGetCurriculum();
            }
            break;
        case 1:// 课文详解
            topMenuTitle.setText("课文详解");
            break;
        case 2:// 视频教程
            topMenuTitle.setText("视频教程");

            // Book "2" lessons from 82 on get an alert instead of video tips: book "2" lesson "85"
            // alerts, while book "3" lesson "85" shows the tips. The lesson number must parse as
            // an integer.
            if ("2".equals(activity.bookContent.getBookNumber())
                    && Integer.valueOf(activity.bookContent.getCurNumber()) >= 82) {
                activity.alert("亲爱的用户，第二册82课以后就没有视频教程了，后面的都是自习课哦。 ");
            } else {
                activity.showMp4Tips();
            }
            break;
        case 3:// 本课练习
            topMenuTitle.setText("本课练习");
            break;
        case 4:// 本课单词
            topMenuTitle.setText("本课单词");
            break;
        default:
            break;
        }
    }

}
