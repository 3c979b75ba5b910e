/*
 * On the UI thread, records Flash support in the shared preferences when it is enabled, then
 * reports the result to the callback. A disabled result stores nothing.
 */
package com.dalranix.core.utils;

/**
 * Estimate flash enabled or not
 */
final class FlashEnableNotifier implements Runnable
{
	final FlashEnableCallback outer;
	final boolean enable;
	FlashEnableNotifier(FlashEnableCallback outer, boolean enable)
	{
		this.outer = outer;
		this.enable = enable;
	}
	@Override
	public void run()
	{
		if(enable)
			SharedPreferencesUtils.getMinJieKaiFaPreferences(outer.activity).edit().putBoolean("mjkf_support_play_flash", true).commit();
		
		outer.callback.onChecked(enable);
	}
}
