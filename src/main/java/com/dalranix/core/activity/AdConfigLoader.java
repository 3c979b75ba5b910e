/*
 * Reads the app configuration, parses its ad-tactics JSON and writes the chosen ad settings onto
 * the shared activity: ad code, top or bottom position and refresh interval. A "refuse" value
 * calls the activity's refuse path instead. Whenever the tactics string parses, it posts message 0
 * to the activity's refresh handler so the activity can act on the fields. A JSONException stops
 * parsing and skips that message.
 */
package com.dalranix.core.activity;

import com.dalranix.core.dto.AppConfig;
import com.dalranix.core.utils.AppConfigUtils;
import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.StringUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

final class AdConfigLoader implements Runnable{
		final AdActivity activity;

		AdConfigLoader(AdActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// A null config means nothing is parsed and no refresh message is sent.
			AppConfig appConfig = AppConfigUtils.Get(activity);
			if (appConfig != null) {
				// 解析广告策略json配置
				String adTactics = appConfig.getAdTactics();
				boolean hasAdTactics = StringUtil.isNotEmpty(adTactics);
				try {
					if (hasAdTactics) {
						String mjkfConfig = "none";
						JSONObject adTacticsJson = new JSONObject(adTactics.trim());
						if (adTacticsJson.has("mjkfConfig")) {
							mjkfConfig = adTacticsJson.getString("mjkfConfig");
							if ("refuse".equalsIgnoreCase(mjkfConfig)) {
								activity.refuseAd();
							} else {
								// The value has up to three pipe-separated parts: ad code,
								// position and refresh interval. For example, "def-X|top|30" gives
								// the ad part "def-X", TOP and 30.
								String[] configSplit = mjkfConfig.split("\\|");
								String adConfig = configSplit[0];
								String adPosition = configSplit.length > 1 ? configSplit[1] : "bottom";
								// Any position other than exactly "bottom" selects TOP.
								this.activity.adPosition = adPosition.equals("bottom") ? AdActivity.BOTTOM : AdActivity.TOP;
								if (configSplit.length > 2) {
									try {
										// An interval that does not parse is ignored, so the
										// activity's previous refreshInterval is kept.
										this.activity.refreshInterval = Integer.parseInt(configSplit[2]);
									} catch (Exception ex) {
									}
								}
								// A dash marks a per-language list of "lang-code" entries joined
								// by '#'. A "def" entry sets a fallback that later entries can
								// replace, and an entry matching the device language wins and ends
								// the loop. For example, "def-A#en-B" gives B on an English device
								// and A on a French one.
								if (adConfig.contains("-")) {
									String defLanguage = Locale.getDefault().getLanguage();
									String[] prevs = adConfig.split("#");
									for (String prev : prevs) {
										String[] configs = prev.split("\\-");
										if (configs.length < 2) {
											continue;
										}
										if ("def".equalsIgnoreCase(configs[0])) {
											this.activity.adConfig = configs[1];
										}
										if (defLanguage.equalsIgnoreCase(configs[0])) {
											this.activity.adConfig = configs[1];
											break;
										}
									}
								} else {
									// Without a dash, the whole first part is the ad code for
									// every language.
									this.activity.adConfig = adConfig;
								}
							}
						}
						if (!"none".equalsIgnoreCase(mjkfConfig) && adTacticsJson.has("adConfig")) {
							JSONObject adConfigs = adTacticsJson.getJSONObject("adConfig");
							adConfigs.has("youmi");
							adConfigs.has("admob");
							adConfigs.has("lmmob");
							adConfigs.has("adview");
						}

						// Reached even when mjkfConfig is absent or "refuse", as long as the JSON
						// parsed.
						HandlerUtil.send(activity.refreshHandler, 0);
					}
				} catch (JSONException e) {
				}
			}
		}

	}
