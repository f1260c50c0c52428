/*
 * Checks SurvivalActivity from the outside. It covers what starting logs to Unity, Flurry,
 * Platform and THAdsManager; how banner, full-screen, market and more-games calls reach Platform's
 * handler; which values persist across restart; and how the stored server time drives the
 * time-limited offer and the seven-day daily bonus.
 */
package com.qualatia.survival;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.WindowManager;

import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SurvivalActivityTest extends GameTestBase {
	/**
	 * Position 1's expected banner message as Platform logs message 5: rectangle left 0, top 394,
	 * right 600, bottom 480, with x 14 and y 0.
	 */
	private static final String LEFT_BANNER = "show banner at Rect(0, 394 - 600, 480) x 14 y 0";

	@Test
	public void startTellsUnityAndOpensTheSessions() {
		assertEquals(asList("Platform.onAndroidCreate(1)"), logs("Unity", "onAndroidCreate"));
		assertEquals(asList("onStartSession YOUR_FLURRY_API_KEY"), logs("Flurry", ""));
		assertEquals(asList("onStart"), logs("Platform", "onStart"));
		assertEquals(asList("a SurvivalActivity", "b reward"), logs("THAdsManager", ""));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void bannerShowsEachPositionOnceAndHides() throws Exception {
		call("internalShowFeatureView", 1);
		// A repeat of the current position must log nothing. Positions 1, 2, 0 and 3 each log one
		// show, in call order.
		call("internalShowFeatureView", 1);
		call("internalShowFeatureView", 2);
		call("internalShowFeatureView", 0);
		call("internalShowFeatureView", 3);
		call("internalHideFeatureView");
		assertEquals(asList(LEFT_BANNER,
				"show banner at Rect(200, 394 - 800, 480) x 14 y 0",
				"show banner at Rect(0, 394 - 800, 480) x 14 y 12",
				"show banner at Rect(70, 394 - 730, 480) x 14 y 12",
				"hide banner"), logs("Platform", "banner"));
	}

	@Test
	public void smallFullScreenShowsCountsAndTellsUnityWhenClosed() throws Exception {
		call("internalShowFullScreenSmall");
		assertEquals(true, call("internalIsFullScreenSmallShowing"));
		// Sleeps 50 ms, after which internalGetLeftTime must report at least 50 and under 5000.
		Thread.sleep(50);
		float left = (Float) call("internalGetLeftTime");
		assertTrue(left >= 50 && left < 5000);
		call("internalHideFullScreenSmall");
		assertEquals(false, call("internalIsFullScreenSmallShowing"));
		assertEquals(asList("Platform.onFullScreenSmallClosed()"), logs("Unity", "Closed"));
		call("internalShowFullScreenExitSmall");
		assertEquals(asList("show small full screen, exit false", "show small full screen, exit true"),
				logs("Platform", "show small"));
	}

	@Test
	public void rateOpensTheMarketOrToastsWithoutOne() throws Exception {
		call("internalDirectToMarket");
		assertEquals(Uri.parse("market://details?id=com.qualatia.survival"),
				shadowOf(activity).getNextStartedActivity().getData());
		// With activity checking on, the market intent resolves to no activity, so the second call
		// must fall back to a toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		call("internalDirectToMarket");
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreGamesReachesPlatform() throws Exception {
		call("internalMoreGames");
		assertEquals(asList("more games"), logs("Platform", "more games"));
	}

	@Test
	public void adFreeHidesAdsAndIsKept() throws Exception {
		call("internalShowFeatureView", 1);
		// After ad-free is set, only a hide may follow the first banner, no small full screen may
		// open, and the flag must survive a restart.
		call("internalSetAdFreeTrue");
		call("internalShowFeatureView", 2);
		call("internalShowFullScreenSmall");
		call("internalShowFullScreenExitSmall");
		assertEquals(asList(LEFT_BANNER, "hide banner"), logs("Platform", "banner"));
		assertEquals(false, call("internalIsFullScreenSmallShowing"));
		restart();
		assertEquals(true, call("internalGetAdFree"));
	}

	@Test
	public void goldAndCashAreKept() throws Exception {
		call("internalSaveGoldAmounts", 500);
		call("internalSaveCashAmounts", 70);
		restart();
		assertEquals(500, call("internalGetGoldAmounts"));
		assertEquals(70, call("internalGetCashAmounts"));
	}

	@Test
	public void timeLimitedOfferRunsFortyEightHoursAndIsKept() throws Exception {
		// Offer state 0 starts a 48-hour window, so after a restart 172,800 s minus under 100 s
		// must remain. State 1 must leave none.
		call("internalSaveTimeLimitedOffer", 0);
		restart();
		int left = (Integer) call("internalGetRemainLimitedTime");
		assertTrue(left <= 172800 && left > 172700);
		call("internalSaveTimeLimitedOffer", 1);
		restart();
		assertTrue((Integer) call("internalGetRemainLimitedTime") <= 0);
	}

	@Test
	public void serverTimeIsKeptInLocalSecondsAndFailureAsMinusOne() throws Exception {
		// Server time is kept in local seconds: UTC seconds plus the zone offset.
		assertEquals(System.currentTimeMillis() / 1000 + DGlobalPrefences.GetTimeZoneOffsetSecond(), call("internalGetServerTime"));
		ServerTimeListener listener = new ServerTimeListener(activity);
		TimeZone zone = TimeZone.getDefault();
		// In GMT+02:00 the offset is 7200 s, so a received 1000 must be stored as 8200. The
		// default zone is restored even if the call throws.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
		try {
			listener.onServerTimeRecived(1000);
		} finally {
			TimeZone.setDefault(zone);
		}
		assertEquals(8200, DGlobalPrefences.serverTime);
		// A negative received time must be stored as -1, the no-time value.
		listener.onServerTimeRecived(-5);
		assertEquals(-1, DGlobalPrefences.serverTime);
	}

	@Test
	public void dailyBonusFollowsCalendarDaysInASevenDayCycle() throws Exception {
		DGlobalPrefences.serverTime = -1;
		assertEquals(-2, call("internalGetDailyBonusDay"));
		assertEquals(false, call("internalCanShowBonus"));
		// first is 100 s into day 20000, that is 1,728,000,100 s, so each step of i * day lands on
		// a new calendar day.
		long day = 24 * 60 * 60, first = 20000 * day + 100;
		DGlobalPrefences.serverTime = first;
		assertEquals(0, call("internalGetDailyBonusDay"));
		call("internalSetDailyBonusDay");
		assertEquals(-1, call("internalGetDailyBonusDay"));
		assertEquals(false, call("internalCanShowBonus"));
		for (int i = 1; i <= 6; i++) {
			DGlobalPrefences.serverTime = first + i * day;
			assertEquals(i, call("internalGetDailyBonusDay"));
			call("internalSetDailyBonusDay");
		}
		// After claims on days 0 to 6, internalGetDailyBonusAlreadyGet must still read 6 after a
		// restart.
		restart();
		assertEquals(6, call("internalGetDailyBonusAlreadyGet"));
		// 200 s before day 7 begins is still day 6, already claimed, so the result is -1. At day 7
		// the cycle starts again at 0.
		DGlobalPrefences.serverTime = first + 7 * day - 200;
		assertEquals(-1, call("internalGetDailyBonusDay"));
		DGlobalPrefences.serverTime = first + 7 * day;
		assertEquals(true, call("internalCanShowBonus"));
		assertEquals(0, call("internalGetDailyBonusDay"));
	}

	@Test
	public void smallCallsAnswerByType() throws Exception {
		assertEquals(false, call("checkAPILevel"));
		assertEquals("success", call("GetChargeType", 2));
		assertEquals("wrong", call("GetChargeType", 3));
		assertEquals("Survival", call("GetTaskTypeName", 3));
		assertEquals("Normal", call("GetTaskTypeName", 7));
	}
}
