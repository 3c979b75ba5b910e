package com.dalranix.core.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalranix.core.ad.ConvergeAdView;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Wraps content with an AdMob banner. adPosition is private and never changed here, so the banner
 * always sits below the content.
 */
public abstract class AdmodActivity extends ExActivity
{
  public static final int BOTTOM = 2;
  public static final int TOP = 1;
  private int adPosition = BOTTOM;
  private LayoutInflater inflater;

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.inflater = LayoutInflater.from(this);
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
   * The view must not already have a parent; unlike AdActivity, nothing here detaches it before
   * addView.
   */
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    LinearLayout localLinearLayout = new LinearLayout(this);
    localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Weight 1 gives the content the height left after the wrap-content banner.
    localLayoutParams.weight = 1.0F;
    paramView.setLayoutParams(localLayoutParams);
    // The AdView's ad unit id is the app's AdMob id, as in ConvergeAdView.
    AdView localAdView = new AdView(this, AdSize.BANNER, ConvergeAdView.ADMOB_Publisher_ID);
    AdRequest localAdRequest = new AdRequest();
    localAdView.loadAd(localAdRequest);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    localLayoutParams2.gravity = Gravity.BOTTOM;
    localAdView.setLayoutParams(localLayoutParams2);
    if(this.adPosition == BOTTOM){
	    localLinearLayout.addView(paramView);
	    localLinearLayout.addView(localAdView);
    }else{
	    localLinearLayout.addView(localAdView);
	    localLinearLayout.addView(paramView);    	
    }
    
    super.setContentView(localLinearLayout, paramLayoutParams);
  }
}
