/*
 * Called from page JavaScript with a result and a key. Under EvalUtil.lock it passes the value to
 * every callback registered for that key, then removes them.
 */
package com.dalranix.core.utils;

import java.util.ArrayList;

final class EvalCallbackDispatcher
{
	@android.webkit.JavascriptInterface
	public void back(String value, String key)
	{
		synchronized (EvalUtil.lock)
		{
			ArrayList<EvalUtil.Callback> list = EvalUtil.callbackLists.get(key);
			
			if(list != null)
				for(EvalUtil.Callback c : list) c.onGet(value);
			
			EvalUtil.callbackLists.remove(key);
		}
	}
}
