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

/**
 * Base activity that wraps whatever content a subclass sets into a vertical layout, with an ad
 * strip above or below it.
 */
public abstract class AdActivity extends ExActivity
{
  public static final int BOTTOM = 2;
  public static final int TOP = 1;
  String adConfig;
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

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.inflater = LayoutInflater.from(this);
    // AdConfigLoader runs on a background thread as soon as the activity is created.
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

  public void setContentView(int paramInt)
  {
    View localView = this.inflater.inflate(paramInt, null);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    setContentView(localView, localLayoutParams);
  }

  public void setContentView(View paramView)
  {
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    setContentView(paramView, localLayoutParams);
  }

  /**
   * The view is detached from any old parent first, since addView throws for a view that already
   * has a parent. This lets the same view be set again.
   */
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
	    ViewParent p = paramView.getParent();
	    if(p != null)
	    	((ViewGroup)p).removeView(paramView);

    if (!this.useConvergeAd)
    {
      super.setContentView(paramView, paramLayoutParams);
      return;
    }
    ViewParent localViewParent = paramView.getParent();
    if (localViewParent != null)
      ((ViewGroup)localViewParent).removeView(paramView);
    LinearLayout localLinearLayout1 = new LinearLayout(this);
    localLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Weight 1 gives the content all the height left after the wrap-content ad strip.
    localLayoutParams.weight = 1.0F;
    paramView.setLayoutParams(localLayoutParams);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    localLayoutParams2.gravity = Gravity.BOTTOM;
    this.adContainer = new LinearLayout(this);
    this.adContainer.setLayoutParams(localLayoutParams2);
    ViewUtils.RemoveParent(this.adContainer);
    // Any adPosition other than BOTTOM puts the ad strip on top.
    if(this.adPosition == BOTTOM){
    	localLinearLayout1.addView(paramView);
    	localLinearLayout1.addView(this.adContainer);
    }
    else{
    	localLinearLayout1.addView(this.adContainer);
    	localLinearLayout1.addView(paramView);
    }

    // A new ConvergeAdView is created on every setContentView call.
    this.convergeAd = new ConvergeAdView(this);
    this.convergeAd.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.adContainer.addView(this.convergeAd);

    super.setContentView(localLinearLayout1, paramLayoutParams);
  }
}
