/*
 * On the full-screen task-begin callback, logs and stamps activity.startTime with the current
 * epoch millis. SurvivalActivity.internalGetLeftTime later subtracts that stamp from now.
 */
package com.qualatia.survival;

import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

class FullScreenTaskBeginListener implements Resources.FullScreenTaskBeginListener {
	final SurvivalActivity activity;

	FullScreenTaskBeginListener(SurvivalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFullScreenTaskBegined() {
		Log.e("FullScreen", "task begin now");
		activity.startTime = System.currentTimeMillis();
	}
}
