/*
 * Drives SurvivalActivity's billing calls by name against a Store that grants nothing until
 * setPaying(true), then checks through the captured logs what reaches Unity and Flurry.
 */
package com.qualatia.survival;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class BillingTest extends GameTestBase {
	/**
	 * paying is static in Store and outlives a test, so it is reset here to keep the next test
	 * unpaid.
	 */
	@After
	public void stopPaying() {
		Store.setPaying(false);
	}

	@Test
	public void unpaidOrClosedStoreGrantsNothing() throws Exception {
		call("creatBilling");
		call("callBilling", 3);
		// The purchase after disposeIAP comes once billing is closed, so even a paying store must
		// grant nothing.
		call("disposeIAP");
		Store.setPaying(true);
		call("callBilling", 3);
		assertTrue(logs("Unity", "onPurcaseSuccess").isEmpty());
		assertTrue(logs("Flurry", "Charge").isEmpty());
	}

	@Test
	public void paidPurchaseTellsUnityAndFlurry() throws Exception {
		Store.setPaying(true);
		call("creatBilling");
		// Indexes 0 and 7 select goods by Message.what. The test expects them to be coin_1 and
		// gold_2, with one logged under InAppBillingStartConsume.
		call("callBilling", 0);
		call("callBilling", 7);
		assertEquals(asList("Platform.onPurcaseSuccess(coin_1)", "Platform.onPurcaseSuccess(gold_2)"),
				logs("Unity", "onPurcaseSuccess"));
		assertEquals(asList("logEvent Charge {ChargeCoin=Coin1}", "logEvent Charge {ChargeGem=Gem2}"),
				logs("Flurry", "Charge"));
		assertEquals(1, logs("InAppBillingStartConsume", "").size());
	}

	@Test
	public void consumeListenerSurvivesDisposedHelperAndMissingArguments() {
		final List<Purchase> consumed = new ArrayList<Purchase>();
		IabHelper.OnConsumeFinishedListener done = new IabHelper.OnConsumeFinishedListener() {
			@Override
			public void onConsumeFinished(Purchase purchase) {
				consumed.add(purchase);
			}
		};
		IabHelper helper = new IabHelper();
		helper.startSetup();
		// Disposing makes consumeAsync throw. The listener must absorb that and also a null
		// helper, call done for neither, and log one failure for the two calls.
		helper.dispose();
		InAppBillingConsumeListener listener = new InAppBillingConsumeListener(activity);
		listener.onInAppBillingStartConsume(helper, new Purchase("coin_2"), done);
		listener.onInAppBillingStartConsume(null, new Purchase("coin_2"), done);
		// Drains the main looper so that a consume callback queued by mistake would land in
		// consumed before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(consumed.isEmpty());
		assertEquals(1, logs("DoodleStore", "StartConsumeListener failed").size());
	}

	@Test
	public void flurryLogEventMapReachesFlurry() throws Exception {
		call("flurryLogEventMap", "Level", "Stage", "2");
		assertEquals(asList("logEvent Level {Stage=2}"), logs("Flurry", "Level"));
	}
}
