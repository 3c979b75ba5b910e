/*
 * Loads the curriculum for the activity's book and lesson numbers and records in BookContentDao
 * whether the lesson text is available locally. It then passes the result to desCurriculum and
 * sends message 112 to the handler.
 */
package com.dalranix.xgn_en;

import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.StringUtil;
import com.dalranix.xgn_en.sqlite.dao.BookContentDao;
import com.dalranix.xgn_en.sqlite.dao.CurriculumDao;

final class CurriculumLoadTask implements Runnable {

    final MenuBookActivity activity;

    CurriculumLoadTask(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.curriculum = CurriculumDao.Get().findByCurNumber(activity.bookContent.getBookNumber(),
                    activity.bookContent.getCurNumber(),
                    activity.handler);
        } catch (Exception e) {
            // On a load failure the curriculum field keeps its previous value, and the code below
            // still runs.
            activity.alert("读取数错误，请退出后重试。");
        }

        // The text counts as present only when a curriculum exists and getBookContentText() is
        // non-empty.
        if (activity.curriculum != null && StringUtil.isNotEmpty(activity.getBookContentText())) {
            BookContentDao.Get().markTextExist(activity.bookContent.getBookNumber(),
                    activity.bookContent.getCurNumber(),
                    true);
        } else {
            /* 课本信息或课文为空，标记本地课文不存在 */
            BookContentDao.Get().markTextExist(activity.bookContent.getBookNumber(),
                    activity.bookContent.getCurNumber(), false);
        }

        activity.desCurriculum(activity.curriculum);
        HandlerUtil.send(activity.handler, 112);
    }

}
