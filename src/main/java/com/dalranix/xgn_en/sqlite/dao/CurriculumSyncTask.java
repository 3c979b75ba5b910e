/*
 * Fetches lessons startNumber..endNumber of one book from the remote service on whichever thread
 * runs it. Each returned Curriculum is saved or updated in the local database, and its BookContent
 * row is marked as having text. It then notifies the caller's Handler: what 0 on success, or what
 * 4 with the server's error message on failure.
 */
package com.dalranix.xgn_en.sqlite.dao;

import android.os.Handler;

import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.xgn_en.remote.NetResult;
import com.dalranix.xgn_en.remote.RemoteAccess;
import com.dalranix.xgn_en.sqlite.domain.Curriculum;

import java.util.ArrayList;

final class CurriculumSyncTask implements Runnable {
	
	final int bookNumber;
	final int startNumber;
	final int endNumber;
	final Handler handler;
	final CurriculumDao curriculumDao;
	
	CurriculumSyncTask(CurriculumDao curriculumDao, int bookNumber, int startNumber, int endNumber, Handler handler) {
		this.curriculumDao = curriculumDao;
		this.bookNumber = bookNumber;
		this.startNumber = startNumber;
		this.endNumber = endNumber;
		this.handler = handler;
	}

	public final void run() {
		NetResult netResult = RemoteAccess.findCurriculumsByNumber(this.bookNumber, this.startNumber, this.endNumber);
		if (netResult.isSuccess()) {
			@SuppressWarnings("unchecked")
			ArrayList<Curriculum> list = (ArrayList<Curriculum>) netResult.getResult();
			for (Curriculum curriculum : list) {
				// The lesson row is written before its BookContent entry is marked, so a mark
				// always follows a save attempt for the same book and lesson.
				this.curriculumDao.saveOrUpdateByCurNumber(curriculum);
				BookContentDao.Get().markTextExist(curriculum.getBookNumber(), curriculum.getCurNumber(), true);
			}
			// Success is sent only after the whole returned list has been saved and marked; an
			// empty list still reports success.
			HandlerUtil.send(this.handler, 0);
		} else {
			HandlerUtil.send(this.handler, 4, netResult.getErrMsg());
		}
	}
}
