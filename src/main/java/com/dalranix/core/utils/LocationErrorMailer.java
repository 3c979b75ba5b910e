/*
 * Sends a report email through RemoteAccess with the app key. The body is the error text followed
 * by a blank line and the ExLocation's toString output.
 */
package com.dalranix.core.utils;

import com.dalranix.core.app.ExApplication;
import com.dalranix.core.dto.ExLocation;
import com.dalranix.core.remote.RemoteAccess;

final class LocationErrorMailer implements Runnable
{
	final String text;
	final ExLocation exLocation;
	
	LocationErrorMailer(String text, ExLocation exLocation)
	{
		this.text = text;
		this.exLocation = exLocation;
	}
	public void run()
	{
		RemoteAccess.sendEmail(AppkeyUtils.Get(ExApplication.Get()), "根据当前位置获取Region错误", text+"\n\n"+exLocation.toString(), "reports@mail.example", "Tonight位置获取错误");
	}
}
