/*
 * Click handler that chooses by connection type. On Wi-Fi it downloads and sets up an APK from a
 * fixed address through NetUtils. On any other available network it opens a fixed web page in a
 * viewing activity. With no network it does nothing.
 */
package com.dalranix.core.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.utils.NetUtils;
import com.dalranix.core.utils.NetworkUtils;
import com.dalranix.core.utils.URIUtils;

final class DownloadClickListener implements View.OnClickListener{
	final TaonanAdViewHandler handler;
	final ExActivity activity;
	DownloadClickListener(TaonanAdViewHandler handler,ExActivity activity){
		this.handler=handler;
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		if(NetworkUtils.isWifi(activity)){
			NetUtils.downloadAndSetupApk("https://downloads.example/files/app_last.apk",true,activity);
		}else if(NetworkUtils.isAvailable(activity)){
			// URIUtils.create may return null, in which case no activity is started.
			Uri uri=URIUtils.create("http://www.shop.example/m/00000000");
			if(uri!=null){
				Intent intent=new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			}
		}
	}
}
