/*
 * Receives the Platform full-screen ad click callback and only logs it. The stored activity
 * reference is never read.
 */
package com.qualatia.survival;

import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

class FullScreenClickListener implements Resources.FullScreenClickListener {
	final SurvivalActivity activity;

	FullScreenClickListener(SurvivalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFullScreenClicked() {
		 Log.e("FullScreen", "FullScreen Clicked!");
	}
}
