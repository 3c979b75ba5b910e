/*
 * Fixed list of eight teaching pages for TeachNewActivity, built in the constructor. Each page
 * pairs a drawable with a Chinese caption describing a feature: text explanations, exercises, MP4
 * videos, auto-advance to the next lesson, offline packages, sentence replay, lesson navigation
 * and word memorising. Pages sit in insertion order, and the raw ArrayList holds
 * BaseTeachNewActivity.Page items.
 */
package com.dalranix.xgn_en;

import com.dalranix.core.activity.BaseTeachNewActivity;

import java.util.ArrayList;

final class TeachNewPageList extends ArrayList
{
  final TeachNewActivity activity;

  TeachNewPageList(TeachNewActivity activity)
  {
    this.activity = activity;
    add(new BaseTeachNewActivity.Page(R.drawable.tech_xiangjie, "新增课本详解功能。进一步摆脱书本。"));
    add(new BaseTeachNewActivity.Page(R.drawable.tech_test, "新增课后练习功能，您还可以参与考试测试哦。"));
    add(new BaseTeachNewActivity.Page(R.drawable.tech_mp4, "由于有部分机型没法使用Flash版视频教程，所以我们新增MP4版视频教程，MP4视频是支持所有安卓机型的。"));
    add(new BaseTeachNewActivity.Page(R.drawable.tech_new_7_13, "当播放完当前课本的音频后自动进入下一课，并自动播放。便于你在车上，地铁中。随时随地学习英语。"));
    add(new BaseTeachNewActivity.Page(R.drawable.tech_new_7, "分段下载安装离线数据包，进入 系统设置>下载离线数据包选项 完成"));
    add(new BaseTeachNewActivity.Page(R.drawable.tech_new_9, "新增点击单句重读功能，让您学习的时候可以多次听您不懂的句子。"));
    add(new BaseTeachNewActivity.Page(R.drawable.xgn_teach_11, "新增上一课，下一课导航，你可以直接在课本界面点击菜单键，就可以看到快捷菜单。 再也不用返回到课程列表界面再进入了。"));
    add(new BaseTeachNewActivity.Page(R.drawable.xgn_teach_14, "超给力的单词记忆功能支持，根据大脑曲线记忆。当你快忘记的时候会弹出来让你记忆，并每天规定任务进行记忆。再也不用为记忆单词而烦恼了。在单词列表点击加号即可。"));
  }
}
