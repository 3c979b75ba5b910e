/*
 * Background task that saves each Curriculum in the list stored as its tag through CurriculumDao's
 * saveOrUpdateByCurNumber, then sends code 5824 to the owner's handler. The tag must be an
 * ArrayList of Curriculum or the cast fails, and an empty list still sends 5824.
 */
package com.dalranix.xgn_en;

import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.TagRunnable;
import com.dalranix.xgn_en.sqlite.dao.CurriculumDao;
import com.dalranix.xgn_en.sqlite.domain.Curriculum;

import java.util.ArrayList;

final class CurriculumSaveTask extends TagRunnable
{
  final UpdateDataFromServerActivity owner;

  CurriculumSaveTask(UpdateDataFromServerActivity owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    ArrayList curriculums = (ArrayList)getTag();
    CurriculumDao dao = CurriculumDao.Get();
    for (Curriculum curriculum : (ArrayList<Curriculum>)curriculums)
      dao.saveOrUpdateByCurNumber(curriculum);
    // Sent only after every save has returned, so the handler's cache clearing and toast follow
    // the last write.
    HandlerUtil.send(this.owner.handler, 5824);
  }
}
