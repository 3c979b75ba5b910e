/*
 * Shows a full-screen WebView on a fixed remote page, with plugins, JavaScript, DOM storage and an
 * application cache of up to 512 MiB enabled. The cache mode prefers cached content over the
 * network, and a custom chrome client handles page UI events.
 */
package com.dalranix.xgn_en;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dalranix.core.activity.ExActivity;

public class TeachDownOfflineData extends ExActivity {
	
	WebView webView ;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    { 
        super.onCreate(savedInstanceState);

        webView = new WebView(this);  
        
		webView.setLayoutParams(new LinearLayout.LayoutParams(  
				LinearLayout.LayoutParams.FILL_PARENT,  
				LinearLayout.LayoutParams.FILL_PARENT));  
				
        setContentView(webView);
		WebSettings webSettings = webView.getSettings();
		//设置支持插件
        webSettings.setPluginsEnabled(true);
        //设置支持js
        webSettings.setJavaScriptEnabled(true);
        //启用或禁用应用程序缓存api。默认值为false。
        webSettings.setAppCacheEnabled(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //设置应用程序缓存最大尺寸
        webSettings.setAppCacheMaxSize(1024 * 1024 * 512L);
        //指定WebSettings 控制缓存的行为。
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置 WebView 是否提供手势检测器的放大和缩小。
        webSettings.setBuiltInZoomControls(true);        
        webView.setBackgroundColor(Color.WHITE);
        
		this.getIntent().getBooleanExtra("showDownloadWord", false);
        webView.loadUrl("http://www.site.example/xgn_data_down_8_0_en.html");
		// The chrome client is attached after loadUrl is called.
		webView.setWebChromeClient(new TeachDownOfflineWebChromeClient(this));
	}
}
