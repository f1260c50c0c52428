/*
 * Receives the full-screen result callback and logs only the title. The num argument and the
 * activity reference are ignored.
 */
package com.qualatia.survival;

import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

class FullScreenResultListener implements Resources.GetFullScreenResultListener {
	final SurvivalActivity activity;

	FullScreenResultListener(SurvivalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFullScreenResultRecived(String title, int num) {
		Log.e("FullScreen", "Result is: " + title);
	}
}
