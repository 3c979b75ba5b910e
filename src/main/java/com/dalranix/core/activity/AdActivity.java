/*
 * Base activity that wraps the content a subclass sets in a vertical column holding a
 * ConvergeAdView strip, placed below the content unless adPosition says otherwise. onCreate
 * prepares the inflater and starts an AdConfigLoader thread. Every setContentView overload ends in
 * the three-argument one. That overload reads useConvergeAd at that moment and either sets the
 * plain content or builds the wrapped column.
 */
package com.dalranix.core.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.dalranix.core.ad.ConvergeAdView;
import com.dalranix.core.utils.ViewUtils;

public abstract class AdActivity extends ExActivity
{
  public static final int BOTTOM = 2;
  public static final int TOP = 1;
  String adConfig;
  /**
   * Compared with BOTTOM (2) only; any other value, TOP included, puts the ad strip above the
   * content.
   */
  int adPosition = 2;
  ConvergeAdView convergeAd;
  private LayoutInflater inflater;
  Handler refreshHandler;
  boolean useConvergeAd = true;
  LinearLayout adContainer;
  int refreshInterval = 15000;

  public AdActivity()
  {
    this.refreshHandler = new AdHandler(this);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.inflater = LayoutInflater.from(this);
    // The config load runs off the UI thread and onCreate does not wait for it, so setContentView
    // may run before or after it finishes.
    new Thread(new AdConfigLoader(this)).start();
  }

  // The ad tactics refuse ads: the strip is no longer made, and AdHandler hides one made already.
  void refuseAd()
  {
    this.useConvergeAd = false;
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  public void setContentView(int layoutResID)
  {
    // inflater is assigned in onCreate, so a subclass must call super.onCreate before setting
    // content by layout id, or this throws a NullPointerException.
    View view = this.inflater.inflate(layoutResID, null);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    setContentView(view, params);
  }

  public void setContentView(View view)
  {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    setContentView(view, params);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
	    ViewParent p = view.getParent();
	    if(p != null)
	    	((ViewGroup)p).removeView(view);

    // useConvergeAd is read only here, so refusing ads after the content is set does not unwrap
    // the column in this method.
    if (!this.useConvergeAd)
    {
      super.setContentView(view, params);
      return;
    }
    ViewParent parent = view.getParent();
    if (parent != null)
      ((ViewGroup)parent).removeView(view);
    LinearLayout column = new LinearLayout(this);
    column.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    column.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    contentParams.weight = 1.0F;
    // This replaces the view's own layout params; with weight 1 the content takes the height left
    // after the wrap-content ad strip.
    view.setLayoutParams(contentParams);
    LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    adParams.gravity = Gravity.BOTTOM;
    this.adContainer = new LinearLayout(this);
    this.adContainer.setLayoutParams(adParams);
    ViewUtils.RemoveParent(this.adContainer);
    if(this.adPosition == BOTTOM){
    	column.addView(view);
    	column.addView(this.adContainer);
    }
    else{
    	column.addView(this.adContainer);
    	column.addView(view);
    }

    // Each call builds a new ConvergeAdView and container, so setting content twice replaces the
    // previous strip.
    this.convergeAd = new ConvergeAdView(this);
    this.convergeAd.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.adContainer.addView(this.convergeAd);

    // The caller's params size the outer column, not the content view.
    super.setContentView(column, params);
  }
}
