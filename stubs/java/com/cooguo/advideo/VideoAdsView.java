// Stand-in for the Cooguo video ads SDK's com.cooguo.advideo.VideoAdsView: an empty view that
// shows nothing; a request for a video ad is answered (on the main thread) with no ad, i.e. the
// listener's onIgnorePlayback.
package com.cooguo.advideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class VideoAdsView extends View {
	private VideoAdsListener listener;

	public VideoAdsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoWidth(int width) {
	}

	public void setVideoAdsListener(VideoAdsListener listener) {
		this.listener = listener;
	}

	public void setVisibilityAfterCompleted(int visibility) {
	}

	public void requestVideoAd() {
		new Handler(Looper.getMainLooper()).post(new NoAdAnswer(listener));
	}

	private static final class NoAdAnswer implements Runnable {
		private final VideoAdsListener listener;

		NoAdAnswer(VideoAdsListener listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			if (listener != null) {
				listener.onIgnorePlayback();
			}
		}
	}
}
