/*
 * Reads the app config's ad-tactics JSON, decides whether the ad view should load, and picks its
 * scale config and refresh interval for the current locale. Results are written into fields of the
 * shared MjkfConvergeAdView (loading, adConfig, refreshIntervalMs) before the view's
 * visibilityHandler is signalled, because the handler acts on those fields. A JSON error skips the
 * signal entirely.
 */
package com.dalranix.core.ad;

import com.dalranix.core.dto.AppConfig;
import com.dalranix.core.utils.AppConfigUtils;
import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.StringUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

final class AdConfigLoader implements Runnable {

	final MjkfConvergeAdView adView;

	AdConfigLoader(MjkfConvergeAdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		AppConfig appConfig = AppConfigUtils.Get(adView.getContext());
		if (appConfig != null) {
			String adTactics = appConfig.getAdTactics();
			boolean hasAdTactics = StringUtil.isNotEmpty(adTactics);
			try {
				if (hasAdTactics) {
					// If "mjkfConfig" is absent, mjkfConfig stays "none" and loading keeps
					// whatever value it already had.
					JSONObject jo = new JSONObject(adTactics.trim());
					String mjkfConfig = "none";
					if (jo.has("mjkfConfig")) {
						mjkfConfig = jo.getString("mjkfConfig");
						// "refuse" turns loading off. Any other value turns it on and is split on
						// "|": the first segment is the scale config and the third is the refresh
						// interval. For example, "def-a#zh-b|x|30000" gives scale "def-a#zh-b" and
						// interval 30000. A non-numeric third segment leaves the previous interval
						// in place.
						if ("refuse"
								.equalsIgnoreCase(mjkfConfig)) {
							adView.loading = false;
						}else{
							adView.loading = true;
							String[] mjkfConfigArr = mjkfConfig.split("\\|");
							String scaleConfig=mjkfConfigArr[0];
							if(mjkfConfigArr.length>2){
								try{
									adView.refreshIntervalMs=Integer.parseInt(mjkfConfigArr[2]);
								}catch(Exception e){
								}
							}
							if(scaleConfig.contains("-")){
								String language=Locale.getDefault().getLanguage();
								// Entries have the form "lang-value" and are joined by "#". A
								// "def" entry sets a fallback and the loop continues. An entry
								// whose lang matches the default locale's language wins and ends
								// the loop. With language "zh", "def-a#zh-b" yields "b"; with "en"
								// it yields "a". Entries without "-" are skipped.
								for(String configStr:scaleConfig.split("#")){
									String[] configArr=configStr.split("\\-");
									if(configArr.length<2){
										continue;
									}
									if("def".equalsIgnoreCase(configArr[0])){
										adView.adConfig=configArr[1];
									}
									if(language.equalsIgnoreCase(configArr[0])){
										adView.adConfig=configArr[1];
										break;
									}
								}
							}else{
								// With no "-" in it, the whole first segment is used as the scale
								// config.
								adView.adConfig=scaleConfig;
							}
						}
					}
					if (!"none".equalsIgnoreCase(mjkfConfig)) {
						if (jo.has("adConfig")) {
							JSONObject adConfig = jo.getJSONObject("adConfig");
							if (adConfig.has("youmi")) {

							}
							if (adConfig.has("admob")) {

							}
							if (adConfig.has("lmmob")) {

							}
							if (adConfig.has("adview")) {

							}
						}
					}
					// Sent whenever adTactics is non-empty and parses as JSON, even if it has no
					// mjkfConfig key.
					HandlerUtil.send(adView.visibilityHandler, 0);
				}
			} catch (JSONException e1) {

			}
		}
	}
}
