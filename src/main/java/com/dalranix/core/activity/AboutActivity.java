/*
 * Shows an about screen: it inflates the layout, fills the version line from a string resource
 * followed by Config.VERSION_NAME, and hooks the recommend control to a RecommendClickListener. It
 * then renders four more string resources as HTML.
 */
package com.dalranix.core.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.dalranix.core.config.Config;

public class AboutActivity
  extends ExActivity
{
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId("mjkf_about"));
    ((TextView)findViewById(getViewId("about_version"))).setText(getRString("mjkf_version_label") + Config.VERSION_NAME);
    findViewById(getViewId("about_more_recommend_soft")).setOnClickListener(new RecommendClickListener(this));
    ((TextView)findViewById(getViewId("mjkf_about_url"))).setText(Html.fromHtml(getRString("mjkf_about_url")));
    ((TextView)findViewById(getViewId("mjkf_about_copy_right"))).setText(Html.fromHtml(getRString("mjkf_about_copy_right")));
    ((TextView)findViewById(getViewId("mjkf_about_slogan"))).setText(Html.fromHtml(getRString("mjkf_about_slogan")));
    ((TextView)findViewById(getViewId("mjkf_about_logos"))).setText(Html.fromHtml(getRString("mjkf_about_logos")));
  }
}
