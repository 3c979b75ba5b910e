/*
 * Receives fetched notices on the thread that created it, decides whether to show them, and
 * updates the stored "id|count" state.
 */
package com.dalranix.core.agent;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.dto.UserToKnow;
import com.dalranix.core.utils.SharedPreferencesUtils;

final class UserToKnowHandler extends Handler
{
	final ExActivity activity;
	
	UserToKnowHandler(ExActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what){
			case 200:
				// msg.obj must be a UserToKnow, as UserToKnowFetcher sends with what 200.
				UserToKnow userToKnow=(UserToKnow) msg.obj;
				int[] userToKnowState = PubUserToKnow.getUserToKnowState(activity);
				int currentUserToKnowId=userToKnowState[0];
				int userToKnowCount=userToKnowState[1];
				final SharedPreferences sp2 = SharedPreferencesUtils.getMinJieKaiFaPreferences(activity);
				SharedPreferences.Editor editor=sp2.edit();
				// For the same notice id, it shows again only while the notice's showCount exceeds
				// the stored count, bumping the count. For example, stored "7|2" with showCount 3
				// becomes "7|3" and shows, then stops. A higher id resets the state to "id|1" and
				// shows. A lower id, or an exhausted count, does nothing.
				if (userToKnow.getId()==currentUserToKnowId && userToKnow.getShowCount() > userToKnowCount) {
					userToKnowCount+=1;
					editor.putString("PubUserToKnow", currentUserToKnowId+"|"+userToKnowCount);
					PubUserToKnow.showUserToKnow(activity, userToKnow);
					// Committed after showUserToKnow returns, so the count rises even when the
					// activity handled the notice itself or was finishing.
					editor.commit();
				}else if(userToKnow.getId()>currentUserToKnowId){
					editor.putString("PubUserToKnow", userToKnow.getId()+"|1");
					PubUserToKnow.showUserToKnow(activity, userToKnow);
					editor.commit();
				}
				break;
		}
	}
}
