/*
 * Dialog button listener that acts only when the first element of the shared flag array is true.
 * It then starts a plain-text ACTION_SEND intent from the exercise, naming the book number, the
 * lesson number and the exercise score, followed by a download link. The flag is read at click
 * time, so later writes to the array take effect.
 */
package com.dalranix.xgn_en;

import android.content.DialogInterface;
import android.content.Intent;

final class ShareResultDialogListener
  implements DialogInterface.OnClickListener
{
  final MenuBookActivity_Exercise exercise;
  final boolean[] shareFlag;

  ShareResultDialogListener(MenuBookActivity_Exercise exercise, boolean[] shareFlag)
  {
    this.exercise = exercise;
    this.shareFlag = shareFlag;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.shareFlag[0])
    {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, "我刚刚在新概念英语安卓版上，完成了第" + this.exercise.curriculum.getBookNumber() + "册第" + this.exercise.curriculum.getCurNumber() + "课的课后练习," + "并且得了" + this.exercise.exerciseState.score + "分，" + "你也可以来试试哦。" + "http://downloads.example/files/" + "xgn_share.apk");
      this.exercise.startActivity(intent);
    }
  }
}
