/*
 * Background task that looks up curricula by the String number stored as its tag and reports to
 * the owner's handlers: on success the result goes to handler with code 5823, which
 * UpdateDataHandler handles; otherwise the failure code is boxed and sent to errorHandler with
 * code 4444.
 */
package com.dalranix.xgn_en;

import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.TagRunnable;
import com.dalranix.xgn_en.remote.NetResult;
import com.dalranix.xgn_en.remote.RemoteAccess;

final class CurriculumFetchTask extends TagRunnable
{
  final UpdateDataFromServerActivity owner;

  CurriculumFetchTask(UpdateDataFromServerActivity owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    NetResult result = RemoteAccess.findCurriculumsByNumber((String)getTag());
    if (result.isSuccess())
    {
      HandlerUtil.send(this.owner.handler, 5823, result.getResult());
      return;
    }
    HandlerUtil.send(this.owner.errorHandler, 4444, Integer.valueOf(result.getCode()));
  }
}
