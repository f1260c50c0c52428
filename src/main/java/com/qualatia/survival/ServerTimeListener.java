/*
 * Stores the Platform server-time reply in DGlobalPrefences.serverTime, where SurvivalActivity's
 * daily-bonus code reads it.
 */
package com.qualatia.survival;

import android.util.Log;

import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.doodlemobile.gamecenter.fullscreen.Resources;

class ServerTimeListener implements Resources.GetServerTimeListener {
	final SurvivalActivity activity;

	ServerTimeListener(SurvivalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServerTimeRecived(long servertime) {
		Log.e("ServerTime!!!!", "Listener ServerTime: " + servertime);
		// Any negative reply becomes the -1 sentinel that GetBonusDayCount and SetBonusDay test
		// for.
		if (servertime < 0) {
			Log.e("ServerTime", "Get ServerTime failed, you should ues local time instead.");
			DGlobalPrefences.serverTime = -1;
		} else {
			Log.e("ServerTime!!!!", "Listener Offset ServerTime: " + (servertime + DGlobalPrefences.GetTimeZoneOffsetSecond()));
			// Stored with the timezone offset added, e.g. 1000 + 3600 = 4600.
			DGlobalPrefences.serverTime = servertime + DGlobalPrefences.GetTimeZoneOffsetSecond();
		}
	}
}
