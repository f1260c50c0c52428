/*
 * Handles the full-screen ad close callback by logging it and sending onFullScreenSmallClosed,
 * with an empty argument, to the Unity object named by activity.unityBillingObjectName.
 */
package com.qualatia.survival;

import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.unity3d.player.UnityPlayer;

class FullScreenCloseListener implements Resources.FullScreenCloseListener {
	final SurvivalActivity activity;

	FullScreenCloseListener(SurvivalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFullSCreenClosed() {
		 Log.e("FullScreen", "FullScreen Closed!");
		 UnityPlayer.UnitySendMessage(activity.unityBillingObjectName, "onFullScreenSmallClosed", "");
	}
}
