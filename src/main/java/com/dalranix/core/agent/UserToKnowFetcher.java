/*
 * Background job that reads the stored notice id and show count, asks RemoteAccess.findUserToKnow
 * for a notice for the app key, and on success sends the result to the handler with what 200.
 * Failures send nothing.
 */
package com.dalranix.core.agent;

import android.os.Handler;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.xgn_en.remote.NetResult;
import com.dalranix.core.remote.RemoteAccess;
import com.dalranix.core.utils.HandlerUtil;

final class UserToKnowFetcher implements Runnable
{

	final ExActivity activity;
	final String appKey;
	final Handler handler;
	UserToKnowFetcher(ExActivity activity, final String appKey,Handler handler){
		this.activity = activity;
		this.appKey = appKey;
		this.handler = handler;
	}
	@Override
	public final void run()
	{
		int[] userToKnowState = PubUserToKnow.getUserToKnowState(activity);
		// Performs network access, so it must stay off the UI thread; PubUserToKnow starts it in
		// its own Thread.
		NetResult netResult = RemoteAccess.findUserToKnow(appKey,userToKnowState[0],userToKnowState[1]);
		if(netResult.isSuccess()){
			HandlerUtil.send(handler, 200, netResult.getResult());
		}
	}

}
