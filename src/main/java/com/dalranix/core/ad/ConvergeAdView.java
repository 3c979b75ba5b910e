/*
 * A horizontal layout that rotates among several ad sources. After the handlers are created, a
 * refresh thread posts message 8 every refreshInterval; the handler then starts a load thread,
 * which picks a source by name and posts it back as message 9. On the UI thread the chosen view is
 * added once, given a random slide-in animation, and shown alone among the children. The
 * refreshing flag keeps to one load thread at a time, and stopped ends the refresh loop.
 */
package com.dalranix.core.ad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.dalranix.core.activity.AdRandom;
import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.app.ExApplication;
import com.dalranix.core.utils.RUtils;

import java.util.HashMap;
import java.util.Random;
import java.util.ResourceBundle;

public class ConvergeAdView extends LinearLayout {

	/**
	 * Read when the class loads, so each missing key throws at that point and this class fails to
	 * initialise.
	 */
	private static final ResourceBundle config = ExApplication.configRb;
	public static String ADMOB_Publisher_ID = config.getString("admob"); // admob 广告ID
	public static String AdView_KEY = config.getString("adview_key");
	public static String DOMOB_KEY = config.getString("domob_key"); // Domob广告控件APIKEY
	public static String ADWO_PID = config.getString("adwo_pid"); // ADWO广告APIKEY
	public static String VPON_PID = config.getString("vpon_pid"); // VPON广告APIKEY
	public static String LMMOB_ID = config.getString("lmmob");            //    LMMOB广告ID
    public static String SMARTMAD_ADID = config.getString("smartmad_adid");
    public static String SMARTMAD_APPID = config.getString("smartmad_appid");
    public static String AIWAN_KEY = config.getString("aiwan_key");
    public static String AIWAN_APPNAME = config.getString("aiwan_appname");
    public static String MOBWIN_KEY = config.getString("mobwin_key");


	/**
	 * Milliseconds, shared by every instance because the field is static.
	 */
	static int refreshInterval = 20000;

	/**
	 * Maps ad names to AdViewHandler objects; AdLoadRunnable looks up the names it picks here.
	 */
	HashMap adHandlers = new HashMap<>();
	Animation[] animations;

	AdRandom adRandom;
	Random random = new Random();

	/**
	 * Set on the UI thread by refreshAd and cleared by every message AdRefreshHandler handles.
	 */
	boolean refreshing = false;
	boolean stopped = false;
	String currentAdName = null;
	OnRefreshAdListener listener;
	/**
	 * A Handler built with no Looper argument binds to the Looper of the constructing thread, so
	 * views should be built on the UI thread.
	 */
	final Handler handler = new AdRefreshHandler(this);

	public ConvergeAdView(Context context) {
		this(context, null);
	}

	public ConvergeAdView(Context context, AttributeSet attribute) {
		this(context, attribute, true);
	}

	public ConvergeAdView(Context context, AttributeSet attribute, boolean initAd) {
		super(context, attribute);



		// The order has no meaning, but the length must stay 4 because AdRefreshHandler picks with
		// nextInt(4).
		animations = new Animation[]{
				AnimationUtils.loadAnimation(getContext(), RUtils.getRAnimID(getContext(), "mjkf_ad_push_right_in")),
				AnimationUtils.loadAnimation(getContext(), RUtils.getRAnimID(getContext(), "mjkf_ad_push_left_in")),
				AnimationUtils.loadAnimation(getContext(), RUtils.getRAnimID(getContext(), "mjkf_ad_push_top_in")),
				AnimationUtils.loadAnimation(getContext(), RUtils.getRAnimID(getContext(), "mjkf_ad_push_bottom_in")),
		};

		// With initAd true the context must be an ExActivity, or this cast throws.
		if (initAd) {
			ExActivity ea = (ExActivity) context;
			initAds(ea);
		}
	}


	protected final void initAds(ExActivity activity) {
		adHandlers.put("admob", new AdmobAdViewHandler(activity, ADMOB_Publisher_ID));

		adHandlers.put("ralrorix", new RalrorixBannerAdView(activity));
		adHandlers.put("taonan", new TaonanAdViewHandler(activity));
		// Only names the picker returns and that are keys above can be shown.
		adRandom = new AdRandom("admob1%ralrorix1");


		// Each call starts a new refresh thread, so calling initAds twice gives two loops.
		new Thread(new AdRefreshRunnable(ConvergeAdView.this)).start();
	}

	public void refreshAd() {
		// A second call while a load is pending is ignored until a message clears the flag.
		if (!refreshing) {
			refreshing = true;
			new Thread(new AdLoadRunnable(ConvergeAdView.this)).start();
		}
	}

	public void setAdScaleConfig(String adConfig) {
		// Needs initAds to have run first, since adRandom is only assigned there.
		adRandom.setAdConfig(adConfig);
	}

	public void setOnRefreshAdListener(OnRefreshAdListener listener) {
		this.listener = listener;
	}

	public void setRefreshJg(int refreshJg) {
		// Changes the interval for every instance, since the field is static.
		ConvergeAdView.refreshInterval = refreshJg;
	}

	public void stopRefreshThread() {
		// The refresh loop sees this only after its current sleep ends.
		this.stopped = true;
	}

	public interface OnRefreshAdListener {
		void onRefreshAd(String adName ,View adView);
	}
}
