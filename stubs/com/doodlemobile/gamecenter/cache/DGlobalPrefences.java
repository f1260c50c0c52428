// Stand-in for the cache of the Platform ad and service library: the last server time.
package com.doodlemobile.gamecenter.cache;

import java.util.TimeZone;

public class DGlobalPrefences {
	/** Local seconds; -1 until a server time has been stored. */
	public static long serverTime = -1;

	public static long GetTimeZoneOffsetSecond() {
		return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
	}
}
