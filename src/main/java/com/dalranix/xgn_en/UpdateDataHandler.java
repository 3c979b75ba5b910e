/*
 * Main-thread handler that completes the fetch-and-save flow of UpdateDataFromServerActivity. Code
 * 5823 from CurriculumFetchTask passes the fetched list to startBatchUpdate, and 5824 from
 * CurriculumSaveTask clears the BookContentDao cache and shows a long toast. Both close the
 * progress dialog first, and other codes are ignored.
 */
package com.dalranix.xgn_en;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalranix.xgn_en.sqlite.dao.BookContentDao;

import java.util.ArrayList;

final class UpdateDataHandler extends Handler
{
  final UpdateDataFromServerActivity activity;

  UpdateDataHandler(UpdateDataFromServerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    // curricula fetched from the server
    case 5823:
      this.activity.closeProgressDialog();
      UpdateDataFromServerActivity.startBatchUpdate(this.activity, (ArrayList)message.obj);
      break;
    // curricula saved locally
    case 5824:
      this.activity.closeProgressDialog();
      // Cleared so cached book content does not outlive the newly saved curricula.
      BookContentDao.Get().clearCache();
      Toast.makeText(this.activity, R.string.installed_data, Toast.LENGTH_LONG).show();
      break;
    default:
      break;
    }
  }
}
