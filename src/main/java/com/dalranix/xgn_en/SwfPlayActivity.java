/*
 * Plays the media named by the intent's "uri" extra in a SwfPlayer. A video ad may play first.
 * When ads are not allowed, or the ad request throws, playback starts at once; otherwise the
 * loading view stays visible and startPlayback is left for a later call. Lifecycle callbacks are
 * forwarded to the player.
 */
package com.dalranix.xgn_en;

import android.os.Bundle;
import android.view.View;

import com.cooguo.advideo.VideoAdsListener;
import com.cooguo.advideo.VideoAdsView;
import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.ad.RalrorixAdViewHandler;
import com.dalranix.core.media.SwfPlayer;

public class SwfPlayActivity extends ExActivity {
	
    VideoAdsView adView;
    VideoAdsListener adListener = new SwfPlayAdsListener(this); 
	private SwfPlayer player;// 视频播放控件
	private View loadingView; // 加载中界面
    /**
     * Swaps the loading view for the player. Any exception from play is printed and swallowed, so
     * the screen stays on a visible but idle player.
     */
    final void startPlayback() {
    	loadingView.setVisibility(View.GONE);
    	player.setVisibility(View.VISIBLE);
    	String url=getIntent().getStringExtra("uri");
        try
		{
			player.play(url);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flui_player_layout);
        
        player = (SwfPlayer) findViewById(R.id.ly_VideoContainer);
        loadingView = findViewById(R.id.fui_loading_txt);
        
        adView = (VideoAdsView)findViewById(R.id.adsview);
        
        if(RalrorixAdViewHandler.canShowRalrorix()){
        	adView.setVideoWidth(300);
        	adView.setVideoAdsListener(adListener);
        	adView.setVisibilityAfterCompleted(View.GONE);
        	loadingView.setVisibility(View.VISIBLE);
        		try{
        		adView.requestVideoAd();
        		}catch(Exception e){
        			startPlayback();
        		}
        }else{
        	startPlayback();
        }
    }

    @Override
    protected void onPause() {
    	player.pause();
		// The player is only blanked when the activity is finishing; a plain pause can resume
		// later.
		if (this.isFinishing()) {
			player.blank();
		}
        super.onPause();
    }

    @Override
    protected void onResume() {
    	player.resume();
        super.onResume();
    }

    @Override
    protected void onStart() {
    	this.player.onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
    	player.onStop();
        super.onStop();
    }
}
