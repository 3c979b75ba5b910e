/*
 * Records that the user refused ads: loads the saved app configuration, overwrites its ad tactics,
 * saves it and then reports the choice to the server with the app key.
 */
package com.dalranix.core.activity;

import com.dalranix.core.dto.AppConfig;
import com.dalranix.core.remote.RemoteAccess;
import com.dalranix.core.utils.AppConfigUtils;
import com.dalranix.core.utils.AppkeyUtils;

final class DisableAdRunnable implements Runnable {
	private final SettingActivity activity;

	DisableAdRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AppConfig appConfig = AppConfigUtils.Get(this.activity);
		// Nothing saved yet (the server gave no configuration): the refusal starts a new one.
		if (appConfig == null)
			appConfig = new AppConfig();
		// The whole tactics string is replaced, so only the refuse setting is kept.
		appConfig.setAdTactics("{\"mjkfConfig\":\"refuse\"}");
		AppConfigUtils.Save(this.activity, appConfig);
		RemoteAccess.markDonation(AppkeyUtils.Get(this.activity));
	}
}
