// Stand-in for the Cooguo video ads SDK's com.cooguo.advideo.VideoAdsListener: only the members
// the app calls.
package com.cooguo.advideo;

public interface VideoAdsListener {
	void onIgnorePlayback();

	void onPlayedCompleted();

	void onStartPlay(int time);
}
