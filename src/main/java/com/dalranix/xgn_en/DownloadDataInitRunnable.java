/*
 * Runnable that makes sure the DownloadData table holds the offline package list, writes back each
 * row's exist flag where it changed, and posts the full list to the given handler with what 0. The
 * steps run in that order, so the posted list includes rows inserted in this run.
 */
package com.dalranix.xgn_en;

import android.os.Handler;

import com.dalranix.core.db.DBInterface;
import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.xgn_en.dto.DownloadData;

import java.util.List;

final class DownloadDataInitRunnable
  implements Runnable
{
  final BatDownloadDataActivity activity;
  final Handler handler;

  DownloadDataInitRunnable(BatDownloadDataActivity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;
  }

  @Override
  public final void run()
  {
    // Only the row for book "1", package "1" is probed. If it is present the whole seed is
    // skipped, so a table holding that row but missing others is not topped up, and a null or
    // empty result counts as absent.
    List list = DBInterface.read(DownloadData.class, "select * from DownloadData where bookNumber = ? and ddId = ?", new String[] { "1", "1" });
    // fill the table with the offline packages on first run
    if ((list == null) || (list.size() <= 0))
    {
      // Each row gives book number, package id, a lesson-range label, the zip name, a size text
      // and the zip name again. There are 27 rows: 7 for book 1, 9 for book 2, 6 for book 3 and 5
      // for book 4. The book 1 labels are space-padded to a common width.
      DBInterface.insert(new DownloadData("1", "1", "第01-20课  ", "NCE1_01_20.zip", "100.26MB", "NCE1_01_20.zip"));
      DBInterface.insert(new DownloadData("1", "2", "第21-40课  ", "NCE1_21_40.zip", "91.63MB", "NCE1_21_40.zip"));
      DBInterface.insert(new DownloadData("1", "3", "第41-60课  ", "NCE1_41_60.zip", "93.54MB", "NCE1_41_60.zip"));
      DBInterface.insert(new DownloadData("1", "4", "第61-80课  ", "NCE1_61_80.zip", "94.9MB", "NCE1_61_80.zip"));
      DBInterface.insert(new DownloadData("1", "5", "第81-100课 ", "NCE1_81_100.zip", "94.56MB", "NCE1_81_100.zip"));
      DBInterface.insert(new DownloadData("1", "6", "第101-120课", "NCE1_101_120.zip", "96.79MB", "NCE1_101_120.zip"));
      DBInterface.insert(new DownloadData("1", "7", "第121-143课", "NCE1_121_143.zip", "123.04MB", "NCE1_121_143.zip"));
      DBInterface.insert(new DownloadData("2", "1", "第01-10课", "NCE2_01_10.zip", "98.28MB", "NCE2_01_10.zip"));
      DBInterface.insert(new DownloadData("2", "2", "第11-20课", "NCE2_11_20.zip", "99.71MB", "NCE2_11_20.zip"));
      DBInterface.insert(new DownloadData("2", "3", "第21-30课", "NCE2_21_30.zip", "93.86MB", "NCE2_21_30.zip"));
      DBInterface.insert(new DownloadData("2", "4", "第31-40课", "NCE2_31_40.zip", "90.76MB", "NCE2_31_40.zip"));
      DBInterface.insert(new DownloadData("2", "5", "第41-50课", "NCE2_41_50.zip", "87.14MB", "NCE2_41_50.zip"));
      DBInterface.insert(new DownloadData("2", "6", "第51-60课", "NCE2_51_60.zip", "88.8MB", "NCE2_51_60.zip"));
      DBInterface.insert(new DownloadData("2", "7", "第61-70课", "NCE2_61_70.zip", "92.56MB", "NCE2_61_70.zip"));
      DBInterface.insert(new DownloadData("2", "8", "第71-80课", "NCE2_71_80.zip", "96.21MB", "NCE2_71_80.zip"));
      DBInterface.insert(new DownloadData("2", "9", "第81-96课", "NCE2_81_96.zip", "66.05MB", "NCE2_81_96.zip"));
      DBInterface.insert(new DownloadData("3", "1", "第01-10课", "NCE3_01_10.zip", "100.8MB", "NCE3_01_10.zip"));
      DBInterface.insert(new DownloadData("3", "2", "第11-20课", "NCE3_11_20.zip", "91.7MB", "NCE3_11_20.zip"));
      DBInterface.insert(new DownloadData("3", "3", "第21-30课", "NCE3_21_30.zip", "106.54MB", "NCE3_21_30.zip"));
      DBInterface.insert(new DownloadData("3", "4", "第31-40课", "NCE3_31_40.zip", "104.39MB", "NCE3_31_40.zip"));
      DBInterface.insert(new DownloadData("3", "5", "第41-50课", "NCE3_41_50.zip", "180.89MB", "NCE3_41_50.zip"));
      DBInterface.insert(new DownloadData("3", "6", "第51-60课", "NCE3_51_60.zip", "129.47MB", "NCE3_51_60.zip"));
      DBInterface.insert(new DownloadData("4", "1", "第01-10课", "NCE4_01_10.zip", "156.1MB", "NCE4_01_10.zip"));
      DBInterface.insert(new DownloadData("4", "2", "第11-20课", "NCE4_11_20.zip", "154.21MB", "NCE4_11_20.zip"));
      DBInterface.insert(new DownloadData("4", "3", "第21-30课", "NCE4_21_30.zip", "143.89MB", "NCE4_21_30.zip"));
      DBInterface.insert(new DownloadData("4", "4", "第31-40课", "NCE4_31_40.zip", "155.45MB", "NCE4_31_40.zip"));
      DBInterface.insert(new DownloadData("4", "5", "第41-48课", "NCE4_41_48.zip", "127.64MB", "NCE4_41_48.zip"));
    }
    // Read after any seeding, so new rows are in the list sent below.
    List allData = DBInterface.readAll(DownloadData.class);
    // store the exist flag again where it no longer matches the files
    for (DownloadData data : (List<DownloadData>)allData)
    {
      // The field value is captured before isExist() is called. The row is written back by its id
      // only when the two disagree, so unchanged rows cost no update.
      boolean exist = data.exist;
      if (data.isExist() != exist)
        DBInterface.update(data, data.id);
    }
    HandlerUtil.send(this.handler, 0, allData);
  }
}
