/*
 * Base activity that puts an AdMob banner beside the content a subclass sets. Each setContentView
 * overload ends in the three-argument one. That overload builds a fresh vertical column, gives the
 * content the remaining height and starts loading a banner-sized AdView for the column.
 */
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

public abstract class AdmodActivity extends ExActivity
{
  public static final int BOTTOM = 2;
  public static final int TOP = 1;
  /**
   * Private and assigned only here, so in this class the banner always goes below the content.
   */
  private int adPosition = BOTTOM;
  private LayoutInflater inflater;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.inflater = LayoutInflater.from(this);
  }

  public void setContentView(int layoutResID)
  {
    // inflater is set in onCreate, so subclasses must call super.onCreate before setting content
    // by layout id.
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
    LinearLayout column = new LinearLayout(this);
    column.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    column.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    contentParams.weight = 1.0F;
    // This replaces any layout params the view already had; weight 1 lets it fill the height the
    // banner leaves.
    view.setLayoutParams(contentParams);
    // The AdView's ad unit id is the app's AdMob id, as in ConvergeAdView.
    AdView adView = new AdView(this, AdSize.BANNER, ConvergeAdView.ADMOB_Publisher_ID);
    AdRequest adRequest = new AdRequest();
    // The request is sent before the view is attached, and every call to this method creates and
    // loads a new AdView.
    adView.loadAd(adRequest);
    LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    adParams.gravity = Gravity.BOTTOM;
    adView.setLayoutParams(adParams);
    if(this.adPosition == BOTTOM){
	    column.addView(view);
	    column.addView(adView);
    }else{
	    column.addView(adView);
	    column.addView(view);    	
    }
    
    // The caller's params apply to the wrapper column.
    super.setContentView(column, params);
  }
}
